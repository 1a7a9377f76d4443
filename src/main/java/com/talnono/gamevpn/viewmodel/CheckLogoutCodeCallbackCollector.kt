/*
 * Runs the callback on the main dispatcher by handing it to checkLogoutCodeCallbackInvoker inside
 * withContext.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkLogoutCodeCallbackCollector(callback: () -> Unit, value: Any?) =
    withContext(Dispatchers.Main) {
        checkLogoutCodeCallbackInvoker(callback)
    }
