/*
 * On a config failure, shows one fixed message; the exception is neither shown nor logged.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.showMessage
import kotlinx.coroutines.CoroutineScope

class SetConfigErrorHandler {
    suspend operator fun invoke(scope: CoroutineScope, e: Throwable) {
        showMessage("配置失败")
    }
}
