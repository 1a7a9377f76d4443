/*
 * Returns the action for postponing real-name authentication: for a user not yet authenticated it
 * sets realNameAuthLater, launches AccViewModel.nameAuthLaterAction in the given scope and records
 * the time.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.viewmodel.AccViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private inline fun nameAuthLaterConfirm(scope: CoroutineScope): () -> Unit {
    return {
        UserInfo.let {
            logD("UserInfo.userRealNameAuth.not() ： ${it.userRealNameAuth.not()}")
            if (it.userRealNameAuth.not()) {
                logD("nameAuthLaterAction： ${AccViewModel.nameAuthLaterAction}")
                it.realNameAuthLater = true
                scope.launch {
                    // nameAuthLaterAction receives the launched coroutine's own scope as its
                    // argument.
                    AccViewModel.nameAuthLaterAction.invoke(this)
                }
                // Epoch seconds, the same unit the other writers of lastShowRealNameDialogTime
                // use.
                val nowVal = System.currentTimeMillis() / 1000
                it.lastShowRealNameDialogTime = nowVal
            }
        }
        // Runs for authenticated users too, so the dialog always closes.
        AccViewModel.showNameAuthDialog.value = false
    }
}
