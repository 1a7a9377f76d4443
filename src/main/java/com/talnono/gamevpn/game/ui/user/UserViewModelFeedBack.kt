/*
 * Runs success for a successful feedback submission, and on error it posts a fixed failure text to
 * mException, discarding the exception's own message.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.utils.logD

fun feedBackResult(viewModel: UserViewModel, success: () -> Unit, element: YResult<*>?) {
    when (element) {
        is YResult.Success -> {
            "feedBack:${element.data}".logD()
            success()
        }

        is YResult.Error -> {
            val msg = element.exception.message
            viewModel.mException.postValue(Throwable("提交失败"))
        }

        else -> {
        }
    }
}
