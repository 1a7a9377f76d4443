/*
 * Switches to the Main dispatcher and calls onDone there through NameAuthCompletionNotifier, so
 * the completion callback runs on the main thread.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NameAuthCompletionHandler(private val onDone: () -> Unit) {
    suspend operator fun invoke(scope: CoroutineScope, input: Any?) {
        withContext(Dispatchers.Main) {
            NameAuthCompletionNotifier(onDone).invoke(this)
        }
    }
}
