package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class RealNameStatusCoroutine(
    private val state: MutableState<String>
) : suspend (CoroutineScope, Int, Int) -> Unit {

    // Writes the real-name label matching the status code into the state
    override suspend fun invoke(scope: CoroutineScope, status: Int, extra: Int) {
        // Only 0 picks the first label; any other value picks the second. scope and extra are
        // ignored.
        if (status == 0) {
            state.value = "\u5df2\u5b9e\u540d"
        } else {
            state.value = "\u672a\u5b9e\u540d"
        }
    }
}
