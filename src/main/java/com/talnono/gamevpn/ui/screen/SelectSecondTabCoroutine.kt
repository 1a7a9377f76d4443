/*
 * Suspend callback that selects the second tab by setting the shared index to 1; scope unused.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SelectSecondTabCoroutine(private val tabIndex: MutableState<Int>) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        tabIndex.value = 1
    }
}
