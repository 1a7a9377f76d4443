/*
 * Exchanges the auth_code from the result map for a login through the repository, then passes a
 * success on to loginInfoUpdate or posts the error message with false to loginDataResult.
 */
package com.talnono.gamevpn.game.ui.login

import android.app.Activity
import com.talnono.gamevpn.game.base.YResult

suspend fun AliLoginAuthBlock(
    viewModel: LoginViewModel,
    activity: Activity,
    resultData: Map<String, Any?>?
){
    // resultData must be non-null here, and a null result from the repository posts nothing at
    // all.
    val result =
        viewModel.loginRepsitory.Alilogin(resultData!!["auth_code"].toString())
    result?.let {
        if (it is YResult.Success) {
            viewModel.loginInfoUpdate(it.data, activity)
        } else if (it is YResult.Error) {
            LoginViewModel.Companion.loginDataResult.postValue(
                Pair(
                    it.exception.message.toString(),
                    false
                )
            ) //发送失败数据
        }
    }
}
