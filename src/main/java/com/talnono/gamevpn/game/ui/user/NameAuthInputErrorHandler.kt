/*
 * Builds a handler whose lambda takes a nullable String rather than a Throwable; the string is
 * ignored and onErrorAction always runs on the main dispatcher.
 */
package com.talnono.gamevpn.game.ui.user

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private fun nameAuthInputErrorHandler(onErrorAction: () -> Unit): suspend CoroutineScope.(String?) -> Unit {
    return {
        withContext(Dispatchers.Main) {
            onErrorAction()
        }
    }
}
