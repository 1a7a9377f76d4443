/*
 * An index outside items throws IndexOutOfBoundsException, and the index itself never reaches
 * transform.
 */
package com.talnono.gamevpn.ui.screen

/**
 * 映射-索引 lambda - 按索引取出元素并交给 transform
 */
class MappedIndexLambda(
    private val transform: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return transform(items[p1])
    }
}
