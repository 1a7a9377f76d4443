/*
 * A singleton function that ignores its argument and always returns null.
 */
package com.talnono.gamevpn.ui.screen

private object NullResultFunction : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = null
}
