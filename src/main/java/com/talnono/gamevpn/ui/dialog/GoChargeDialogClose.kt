/*
 * Close callback that sets the caller's MutableState to false, so one class serves any dialog
 * flag.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.runtime.MutableState

// 辅助类，用于处理showDialog的可变状态
class GoChargeDialogClose(
    val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
