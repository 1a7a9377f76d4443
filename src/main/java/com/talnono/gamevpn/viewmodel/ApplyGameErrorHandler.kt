/*
 * Logs the error at debug level, then shows a long failure toast on the main thread, because
 * toasts need the UI thread.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApplyGameErrorHandler {
    suspend operator fun invoke(scope: CoroutineScope, error: Throwable) {
        "error : $error".logDebug()
        withContext(Dispatchers.Main) {
            showToast("提交失败，请重试", true)
        }
    }
}
