/*
 * Returns the dismiss action for the real-name dialog, hiding it and recording the dismissal time
 * in epoch seconds.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.viewmodel.AccViewModel

private inline fun realNameAuthDialogDismiss(): () -> Unit {
    return {
        AccViewModel.showNameAuthDialog.value = false
        UserInfo.lastShowRealNameDialogTime = System.currentTimeMillis() / 1000
    }
}
