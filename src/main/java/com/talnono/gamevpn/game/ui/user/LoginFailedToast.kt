/*
 * Shows a fixed login-failure toast through toastSafe with the app-wide context, callable from any
 * CoroutineScope.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.utils.toastSafe
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.loginFailedToast() = toastSafe(App.CONTEXT, "登录失败")
