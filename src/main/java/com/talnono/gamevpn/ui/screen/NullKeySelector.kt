/*
 * A key selector that ignores its item and always yields null.
 */
package com.talnono.gamevpn.ui.screen

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object NullKeySelector : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
