/*
 * Does nothing when invoked; NoAppTipsDialogConfig uses it for its cancel button.
 */
package com.talnono.gamevpn.ui.dialog

object CancelClick : () -> Unit {
    override fun invoke() {

    }
}
