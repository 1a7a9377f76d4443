/*
 * Passes the QQ access token to UserRepository.updateNickname, then lets handleYResult run a
 * success block that shows a toast and a message and sets qqBindState; any thrown exception shows
 * a failure message instead.
 */
package com.talnono.gamevpn.ui.screen

import app.repository.suspend.UserRepository

import com.talnono.gamevpn.mode.QQLoginResultData
import com.talnono.gamevpn.util.handleYResult
import com.talnono.gamevpn.util.showMessage
import com.talnono.gamevpn.util.showToast

import kotlinx.coroutines.CoroutineScope

/** Binds the QQ account with the access token from the QQ login result. */
class QqBindCompleteHandler(private val data: QQLoginResultData) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A null access_token is sent as an empty string.
            val result = UserRepository().updateNickname(data.access_token.orEmpty())
            // A null result skips the success block with no message.
            result?.handleYResult { value ->
                "绑定账号成功".showToast()
                value.toString().showMessage()
                qqBindState.value = "已绑定"
            }
        } catch (e: Exception) {
            "绑定失败！".showMessage(true)
        }
    }
}
