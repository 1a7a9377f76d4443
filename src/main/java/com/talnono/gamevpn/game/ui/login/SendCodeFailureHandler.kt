/*
 * Re-enables the send-code view with its resend label and reports a fixed send-failure error.
 */
package com.talnono.gamevpn.game.ui.login

class SendCodeFailureHandler(private val block: SendCodeFailBlock) {
    operator fun invoke() {
        block.view.text = "重新发送"
        block.view.isClickable = true
        block.viewModel.mException.value = Throwable("发送失败")
    }
}
