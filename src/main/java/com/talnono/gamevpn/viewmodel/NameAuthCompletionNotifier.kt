/*
 * Calls onDone on whatever dispatcher invoke runs on; NameAuthCompletionHandler runs it on Main.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

class NameAuthCompletionNotifier(private val onDone: () -> Unit) {
    suspend operator fun invoke(scope: CoroutineScope) {
        onDone.invoke()
    }
}
