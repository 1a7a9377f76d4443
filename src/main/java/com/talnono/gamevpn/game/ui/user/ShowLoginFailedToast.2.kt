package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.utils.toastSafe
import kotlinx.coroutines.CoroutineScope

/**
 * 显示登录失败提示
 *
 * 显示登录失败提示
 */
fun CoroutineScope.showLoginFailedToast() {
    // Shows the same fixed text whatever caused the login to fail.
    toastSafe(App.CONTEXT, "登录失败")
}
