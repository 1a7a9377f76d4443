/*
 * Selects charge tab index 0 by writing the shared tab state.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState

class ChargeTabSelectZero(private val current: MutableState<Int>) {

    suspend operator fun invoke() {
        current.value = 0
    }
}
