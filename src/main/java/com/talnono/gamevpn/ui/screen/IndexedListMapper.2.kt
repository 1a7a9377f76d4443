package com.talnono.gamevpn.ui.screen

import kotlin.jvm.internal.Lambda

import kotlin.jvm.functions.Function1

internal class IndexedListMapper(
    val mapper: Function1<Any?, Any?>,
    val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Index must be within items; the mapper may return null.
        return mapper.invoke(items[index])
    }
}
