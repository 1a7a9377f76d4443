/*
 * Works like MappedIndexLambda, except that a null result from transform is returned unchanged.
 */
package com.talnono.gamevpn.ui.screen

/**
 * 映射-索引 可空 lambda - 用于处理映射后按索引访问的可空返回类型
 */
class MappedIndexNullable(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return transform(items[p1])
    }
}
