/*
 * Sets the state's text, doing nothing for a null state; null text becomes empty.
 */
package com.talnono.gamevpn.viewmodel

import androidx.compose.runtime.MutableState

suspend fun exchangeStateUpdater(state: MutableState<String>?, text: String?) {
    state?.apply {
        value = text ?: ""
    }
}
