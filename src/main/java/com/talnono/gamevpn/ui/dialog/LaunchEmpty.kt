/*
 * A handler that does nothing, for slots that need a () -> Unit callback.
 */
package com.talnono.gamevpn.ui.dialog

object LaunchEmpty : () -> Unit {
    override fun invoke() { }
}
