/*
 * Starts WeChat login only after the user has accepted the terms; otherwise it just shows a toast.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.viewmodel.LoginViewModel

class WxLoginClickAction(
    private val viewModel: LoginViewModel
) : () -> Unit {

    override fun invoke() {
        // The check runs on every click.
        if (viewModel.agreedToTerms.value) {
            viewModel.loginWithWeChat()
        } else {
            toast("请阅读并同意《用户协议》及《隐私政策》")
        }
    }
}
