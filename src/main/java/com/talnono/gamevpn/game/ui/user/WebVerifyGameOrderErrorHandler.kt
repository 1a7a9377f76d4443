/*
 * Reports a failed or cancelled payment as an exception on the view model, then clears the pending
 * game order number.
 */
package com.talnono.gamevpn.game.ui.user

internal class WebVerifyGameOrderErrorHandler (private val outer: WebVerifyGameOrderErrorTarget) {
            suspend fun invoke(){
                outer.viewModel.mException.postValue(Throwable("支付失败或取消"))
                outer.viewModel.verifyGameOrderSn= ""
            }
        }
