/*
 * Shows the no-app tips dialog by setting its shared visibility flag.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.ui.dialog.Dialog

object ShowNoAppTipsAction : () -> Unit {
    override fun invoke() {
        Dialog.showNoAppTipsDialog.value = true
    }
}
