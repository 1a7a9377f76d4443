/*
 * Positive-button handler that runs the second action in Dialog.accUpdateAction.
 */
package com.talnono.gamevpn.ui.dialog

object UpdateTipsPosClick : () -> Unit {
    override fun invoke() {
        Dialog.accUpdateAction.second.invoke()
    }
}
