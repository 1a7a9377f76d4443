/*
 * Checks the game name and server entered for a Duxiang application, then sends them through the
 * view model with a result callback that drives the dialogs.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState
import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.viewmodel.UserCenterViewModel

class DuxiangApplyClick(
    private val name: MutableState<String>,
    private val server: MutableState<String>,
    private val viewModel: UserCenterViewModel,
    private val showSuccessDialog: MutableState<Boolean>,
    private val show: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // The name is checked before the server, so only the first empty field is reported. A
        // value of only spaces still passes.
        if (name.value.isEmpty()) {
            toast("请输入游戏名称")
            return
        }
        if (server.value.isEmpty()) {
            toast("请输入游戏区服")
            return
        }
        viewModel.applyDuxiang(
            name.value, server.value,
            DuxiangApplyResult(showSuccessDialog, show)
        )
    }
}
