/*
 * A click handler that does nothing, for places that require a callback.
 */
package com.talnono.gamevpn.ui.screen

object AccountDestoryNoOpClick : () -> Unit {
    override fun invoke() = Unit
}
