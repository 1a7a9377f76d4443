/*
 * Same index lookup as IndexToItemMapper, except the transform's result may be null.
 */
package com.talnono.gamevpn.ui.screen

import kotlin.jvm.internal.Lambda

class IndexToItemMapperAlt(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(1), (Int) -> Any? {
    override fun invoke(idx: Int): Any? = transform(items[idx])
}
