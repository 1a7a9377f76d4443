/*
 * Given a throwable, runs the same callback on the main dispatcher via logOutCallbackInvoker.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun logOutErrorHandler(callback: () -> Unit, e: Throwable) =
    withContext(Dispatchers.Main) {
        logOutCallbackInvoker(callback)
    }
