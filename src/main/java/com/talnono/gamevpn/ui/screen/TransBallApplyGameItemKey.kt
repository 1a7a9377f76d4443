/*
 * Adapts an (index, SpeedAppInfo) key lambda to an index-only key by looking up items[index].
 */
package com.talnono.gamevpn.ui.screen

class TransBallApplyGameItemKey(
    private val key: (index: Int, item: SpeedAppInfo) -> Any,
    private val items: List<SpeedAppInfo>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
