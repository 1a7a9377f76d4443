/*
 * Failure handler that posts a fixed login-failed message paired with false to loginDataResult.
 */
package com.talnono.gamevpn.game.ui.login

import kotlinx.coroutines.CoroutineScope

val AliLoginFailure: suspend CoroutineScope.(Throwable) -> Unit = {
    LoginViewModel.Companion.loginDataResult.postValue(
        Pair(
            first = "登录失败",
            second = false
        )
    )
}
