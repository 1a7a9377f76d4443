/*
 * Shows the real-name auth dialog with a no-op later action, unless the status is already verified
 * or minor.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.AccViewModel

object NameAuthLaterAction : () -> Unit{
    override fun invoke() {
        if(realNameStatus.value != "已实名" && realNameStatus.value != "未成年"){
            AccViewModel.nameAuthLaterAction = {}
            AccViewModel.showNameAuthDialog.value = true
        }
    }
}
