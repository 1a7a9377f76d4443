/*
 * Writes the message into the Compose state on the main dispatcher by delegating to
 * exchangeStateUpdater.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState

suspend fun exchangeMessageCollector(message: String, state: MutableState<String>) =
    withContext(Dispatchers.Main) {
        exchangeStateUpdater(state, message)
    }
