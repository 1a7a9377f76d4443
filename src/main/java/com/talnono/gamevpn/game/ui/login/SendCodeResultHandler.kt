/*
 * Applies a send-code result from a Ref. Success sets sendCodeData to true whatever the payload
 * is. An error resets the view to its resend label, makes it clickable again and surfaces the
 * exception message through mException.
 */
package com.talnono.gamevpn.game.ui.login

import com.talnono.gamevpn.game.base.YResult

import kotlin.jvm.internal.Ref

class SendCodeResultHandler(
    private val block: SendCodeBlock,
    private val resultHolder: Ref.ObjectRef<YResult<String?>?>
) {
    operator fun invoke() {
        when (val res = resultHolder.element) {
            is YResult.Success -> {
                val data = res.data
                // 响应成功
                block.viewModel.sendCodeData.value = true
            }

            is YResult.Error -> {
                // 响应失败
                val exception = res.exception
                val errorMessage = exception.message
                block.view.text = "重新发送"
                block.view.isClickable = true
                block.viewModel.mException.value =
                    Throwable(errorMessage)
            }

            // A null holder leaves the view untouched.
            null -> {
            }
        }
    }
}
