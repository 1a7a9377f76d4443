/*
 * Switches to the Main dispatcher and delivers input to onResult through NameAuthResultNotifier,
 * which replaces a null input with a fixed message.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NameAuthResultHandler(private val onResult: (result: String) -> Unit) {
    suspend operator fun invoke(scope: CoroutineScope, input: String?) {
        withContext(Dispatchers.Main) {
            NameAuthResultNotifier(onResult, input).invoke(this)
        }
    }
}
