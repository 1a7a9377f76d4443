/*
 * Dispatches a login result read from a Ref. Success data, which may be null, goes to the view
 * model's loginInfoUpdate together with the activity. An error records the
 * login_result_fail_errorcode event through addBuriedPointEvent and sets the exception message on
 * the view model's mException.
 */
package com.talnono.gamevpn.game.ui.login

import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.LoginResultData
import com.talnono.gamevpn.game.utils.addBuriedPointEvent

import kotlin.jvm.internal.Ref

class LoginResultHandler(
    private val block: LoginBlock,
    private val resultHolder: Ref.ObjectRef<YResult<LoginResultData?>?>
) {
    operator fun invoke() {
        when (val res = resultHolder.element) {
            is YResult.Success -> {
                val data = res.data
                block.viewModel.loginInfoUpdate(data, block.activity)
            }
            is YResult.Error -> {
                // 响应失败
                val exception = res.exception
                val errorMessage = exception.message
                addBuriedPointEvent("login_result_fail_errorcode")
                block.viewModel.mException.value =
                    Throwable(errorMessage)
            }
            // An unset holder does nothing.
            null -> {
            }
        }
    }
}
