/*
 * Shows a fixed network-error login toast for any thrown error; the throwable itself is ignored.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.showToast
import kotlinx.coroutines.CoroutineScope

internal class QQLoginErrorHandler : suspend (CoroutineScope, Throwable) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope, throwable: Throwable) {
        "网络错误，登录失败！".showToast(true)
    }
}
