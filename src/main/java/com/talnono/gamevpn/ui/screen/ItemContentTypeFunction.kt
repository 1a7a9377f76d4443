package com.talnono.gamevpn.ui.screen

/**
 * itemContentType 提供器：满足 Function1<Int, Any?>
 * 通过 index 获取原始元素后调用 contentType 函数
 */
class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Index must lie in 0 until items.size, or lookup throws.
     */
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
