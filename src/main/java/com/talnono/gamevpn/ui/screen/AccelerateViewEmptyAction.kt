/*
 * No-op callback for places that require a click handler.
 */
package com.talnono.gamevpn.ui.screen

object AccelerateViewEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
