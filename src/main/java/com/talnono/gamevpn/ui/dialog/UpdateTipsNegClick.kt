/*
 * Negative-button handler that runs the first action in Dialog.accUpdateAction.
 */
package com.talnono.gamevpn.ui.dialog

object UpdateTipsNegClick : () -> Unit {
    override fun invoke() {
        Dialog.accUpdateAction.first.invoke()
    }
}
