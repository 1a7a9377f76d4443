/*
 * Handles the outcome of a Duxiang application. Success opens the success dialog and hides the
 * input dialog, while failure only shows a toast and leaves the input dialog open.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState
import com.talnono.gamevpn.util.toast

class DuxiangApplyResult(
    private val showSuccessDialog: MutableState<Boolean>,
    private val show: MutableState<Boolean>) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        if (result) {
            showSuccessDialog.value = true
            show.value = false
        } else {
            toast("申请失败 请再试")
        }
    }
}
