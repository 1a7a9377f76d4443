/*
 * Handles an exchange result: success with data toasts the formatted minutes, runs the optional
 * callback, then refreshes, and errors post their message to mException.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.ExchangeResult
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.minFormat
import com.talnono.gamevpn.game.utils.showRoundIconToast

fun exchangeResult(
    viewModel: UserViewModel,
    success: (() -> Unit)?,
    element: YResult<*>?
) {
    when (element) {
        is YResult.Success -> {
            val exchangeData = element.data as ExchangeResult?
            "onSuccess:$exchangeData".logD()
            // A success carrying null data shows no toast and skips both the callback and the
            // refresh.
            if (exchangeData != null) {
                "您已成功兑换${minFormat(exchangeData.minutes)}的免费加速".showRoundIconToast(
                    App.CONTEXT
                )
                success?.invoke()
                viewModel.refresh()
            }
        }

        is YResult.Error -> {
            val msg = element.exception.message
            "onError:$msg".logD()
            // A null message still posts a Throwable.
            viewModel.mException.postValue(Throwable(msg))
        }

        else -> {
            // 不做处理
        }
    }
}
