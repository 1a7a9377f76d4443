/*
 * Shows a caller-supplied message as a toast through toastSafe with the app-wide context. The
 * nullable message passes through the imported toString before display.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.game.utils.toastSafe
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.loginToast(msg: String?) {
    toastSafe(App.CONTEXT, msg.toString())
}
