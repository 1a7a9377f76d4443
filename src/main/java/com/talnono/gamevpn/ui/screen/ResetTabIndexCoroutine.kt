/*
 * Suspend callback that resets the shared tab index to 0; the scope argument is not used.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ResetTabIndexCoroutine(private val tabIndex: MutableState<Int>) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        tabIndex.value = 0
    }
}
