/*
 * Shows a fixed login-failed toast through toastSafe, using the app-wide App.CONTEXT.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.utils.toastSafe
import kotlinx.coroutines.CoroutineScope

/**
 * 提示登录失败
 */
internal suspend fun CoroutineScope.showLoginFailedToast() {
    toastSafe(App.CONTEXT, "登录失败")
}
