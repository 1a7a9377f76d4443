/*
 * Fills a CommonDialogState for confirming logout, with a title, button texts and a confirm action
 * that stops the VPN, resets app state and leaves the screen.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavHostController
import com.talnono.gamevpn.ui.CommonDialogState
import com.talnono.gamevpn.util.resetAppState
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.accState
import com.talnono.gamevpn.viewmodel.stopVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private inline fun logoutDialogConfig(scope: CoroutineScope, navController: NavHostController): (CommonDialogState) -> Unit {
    return {
        // Only AccState.Success gets the warning that acceleration will be interrupted; every
        // other state gets the plain question.
        it.title = if (accState.value == AccState.Success) {
            "退出登录将会中断正在加速的游戏，是否确认退出"
        } else {
            "是否退出登录？"
        }
        // launch returns at once, so resetAppState and popBackStack run without waiting for
        // stopVpnService to finish.
        it.posBtnClick = {
            scope.launch {
                stopVpnService()
            }
            resetAppState()
            navController.popBackStack()
        }
        it.posBtnText = "退出登录"
        it.negBtnText = "取消"
    }
}
