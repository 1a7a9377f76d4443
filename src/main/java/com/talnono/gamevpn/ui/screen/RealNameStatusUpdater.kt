/*
 * Sets the held real-name text from a result code: code 0 gives the verified label, and every
 * other code gives the unverified one.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class RealNameStatusUpdater(private val realNameState: MutableState<String>) {
    suspend operator fun invoke(scope: CoroutineScope, code: Int, msg: Int) {
        when (code) {
            0 -> {
                realNameState.value = "已实名"
            }
            else -> {
                realNameState.value = "未实名"
            }
        }
    }
}
