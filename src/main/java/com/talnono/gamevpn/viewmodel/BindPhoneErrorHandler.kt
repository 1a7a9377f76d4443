/*
 * Handles a thrown error during phone binding: logs two failed LoginResult events, then sets a
 * fixed network-error result on the second tab state.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.trackEventNoop
import kotlinx.coroutines.CoroutineScope

internal class BindPhoneErrorHandler : suspend (CoroutineScope, Throwable) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope, error: Throwable) {
        trackEventNoop("LoginResult", mapOf("is_success" to "false"))
        // A null message is sent as the text "null".
        trackEventNoop("LoginResult", mapOf("fail_reason" to error.message.toString()))
        HomeViewState.tabStateTwo.value = ConnectResult.Error("网络错误！登录失败")
    }
}
