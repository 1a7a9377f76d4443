/*
 * Forwards a non-null auth result's code to onSuccess on the main dispatcher, and a null result
 * invokes nothing.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.model.CheckAuthResultData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkNameAuthResult(data: CheckAuthResultData?, onSuccess: (Int) -> Unit) {
    if (data != null) {
        withContext(Dispatchers.Main) {
            onSuccess(data.code)
        }
    }
}
