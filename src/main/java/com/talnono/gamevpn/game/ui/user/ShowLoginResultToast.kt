/*
 * Shows the given content as a toast; it passes through the project's toString helper before
 * toastSafe displays it.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.game.utils.toastSafe
import kotlinx.coroutines.CoroutineScope

/**
 * 提示登录结果
 */
internal suspend fun CoroutineScope.showLoginResultToast(content: String) {
    toastSafe(App.CONTEXT, toString(content))
}
