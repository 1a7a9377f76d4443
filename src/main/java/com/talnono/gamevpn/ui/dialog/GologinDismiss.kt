/*
 * Dismiss handler that hides the dialog, logs the request, then calls Dialog.showMainAdDialog.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.runtime.MutableState
import com.talnono.gamevpn.util.logD

class GologinDismiss(private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
        logD("ondismissRequset ")
        Dialog.showMainAdDialog()
    }

}
