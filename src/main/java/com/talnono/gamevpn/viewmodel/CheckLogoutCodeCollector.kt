/*
 * On the main dispatcher, builds a CheckLogoutCodeResultCallback from the callback and code, then
 * invokes it with the coroutine scope.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkLogoutCodeCollector(code: String, callback: (String) -> Unit) =
    withContext(Dispatchers.Main) {
        CheckLogoutCodeResultCallback(callback, code)(this)
    }
