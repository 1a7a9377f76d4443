/*
 * Returns the submit action for the real-name form, which calls viewModel.nameAuth only when the
 * input passes a basic check.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.viewmodel.AccViewModel

private inline fun nameAuthSubmit(viewModel: AccViewModel, errorStr: MutableState<String>): () -> Unit {
    return {
        // when (true) works as an if: the ID number needs at least 15 characters and the name must
        // be non-empty, otherwise nothing happens and no error is shown.
        when (true) {
            (AccViewModel.idCardNumber.value.length >= 15 && AccViewModel.realName.value.isNotEmpty()) -> {
                // On success the timestamp, result dialog and status text update and the dialog
                // closes; a failure message goes to errorStr.
                viewModel.nameAuth(onSuccess = {
                    UserInfo.lastShowRealNameDialogTime = System.currentTimeMillis() / 1000
                    resultDialogVisible.value = true
                    realNameStatus.value = "已实名"
                    AccViewModel.showNameAuthDialog.value = false
                }, onErrorAction = { errorStr.value = it })
            }
            else -> {}
        }
    }
}
