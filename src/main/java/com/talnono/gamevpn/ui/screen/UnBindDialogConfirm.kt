package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.UserCenterViewModel

class UnBindDialogConfirm(private val viewModel: UserCenterViewModel) :( () -> Unit) {
    override fun invoke() {
        // unbindMode is read at click time; any value except 1 unbinds WeChat.
        if (unbindMode == 1) { //解绑qq
            viewModel.unbindQq()
        } else { //解绑微信
            viewModel.unbindWx()
        }
    }
}
