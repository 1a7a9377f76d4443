/*
 * Error handler lambda that posts a fixed network-error message with false to loginDataResult and
 * never reads its Throwable.
 */
package com.talnono.gamevpn.game.ui.login

import kotlinx.coroutines.CoroutineScope

val QQLoginNetworkError: suspend CoroutineScope.(Throwable) -> Unit = {
    LoginViewModel.Companion.loginDataResult.postValue(
        Pair(
            first = "网络错误，登录失败！",
            second = false
        )
    )
}
