package com.talnono.gamevpn.ui.screen

import kotlin.jvm.internal.Lambda

import kotlin.jvm.functions.Function1

internal class ListItemMapper(
    private val mapper: Function1<Any?, Any>,
    private val items: List<Any?>
) : Lambda<Any>(1), Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // Throws IndexOutOfBoundsException unless index is within 0 until items.size.
        return mapper.invoke(items[index])
    }
}
