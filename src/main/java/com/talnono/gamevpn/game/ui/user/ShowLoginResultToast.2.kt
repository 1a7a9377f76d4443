package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.game.utils.toastSafe
import kotlinx.coroutines.CoroutineScope

/**
 * 显示登录结果提示
 *
 * 显示登录结果提示
 * @param message 提示信息
 */
fun CoroutineScope.showLoginResultToast(message: String?) {
    // A null message goes through the imported utils toString before toasting.
    toastSafe(App.CONTEXT, message.toString())
}
