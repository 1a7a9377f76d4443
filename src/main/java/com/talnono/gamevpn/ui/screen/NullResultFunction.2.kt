package com.talnono.gamevpn.ui.screen

import kotlin.jvm.internal.Lambda

import kotlin.jvm.functions.Function1

internal class NullResultFunction : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    /**
     * Ignores its argument and always returns null.
     */
    override fun invoke(p1: Any?): Nothing? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE: NullResultFunction = NullResultFunction()
    }
}
