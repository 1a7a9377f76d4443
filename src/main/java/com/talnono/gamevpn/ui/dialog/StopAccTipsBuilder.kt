/*
 * Fills a shared CommonDialogState with the title, icon, message and buttons of a confirmation
 * shown before switching acceleration. Only the positive button gets a handler. It stops whichever
 * game is pending in Dialog and then hides the tips dialog.
 */
package com.talnono.gamevpn.ui.dialog

import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.CommonDialogState
import com.talnono.gamevpn.ui.screen.accNsGameData
import com.talnono.gamevpn.ui.screen.showNsChooseServiceView
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.accState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class StopAccTipsBuilder(val viewModel: AccViewModel, val scope: CoroutineScope) :
    (CommonDialogState) -> Unit {

    override fun invoke(dialogState: CommonDialogState) {
        dialogState.title = "温馨提示"
        dialogState.icon = R.mipmap.ic_dialog_warning
        dialogState.context = "切换加速将断开已加速的游戏，是否要继续加速？"
        dialogState.posBtnText = "继续加速"
        // Both branches run in one click if accStopGame and accStopNsGame are both set. The tips
        // dialog flag is cleared either way.
        dialogState.posBtnClick = {
            Dialog.accStopGame.value?.run {
                // A fresh MainScope runs stopAccThenClick, so that work is not bound to the
                // injected scope.
                MainScope().launch {
                    stopAccThenClick(this@run, viewModel)
                }
            }
            Dialog.accStopNsGame.value?.run {
                // The pending game is copied into accNsGameData before the chooser is shown, so
                // the chooser sees it.
                accState.value = AccState.Init
                accNsGameData.value = Dialog.accStopNsGame.value
                MainScope().launch {
                    stopAccAndCloseNotification()
                }
                // The chooser is launched separately from the stop, so the two coroutines have no
                // fixed order.
                scope.launch {
                    showNsChooseServiceView()
                }
            }
            Dialog.showStopAccTipsState.value = false
        }
        dialogState.negBtnText = "取消"
    }

}
