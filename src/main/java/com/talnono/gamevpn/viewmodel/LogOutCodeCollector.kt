/*
 * Runs the callback on the main dispatcher by way of logOutCallbackInvoker.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun logOutCodeCollector(message: String, callback: () -> Unit) =
    withContext(Dispatchers.Main) {
        logOutCallbackInvoker(callback)
    }
