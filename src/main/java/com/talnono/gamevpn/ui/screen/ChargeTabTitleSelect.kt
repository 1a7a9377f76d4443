/*
 * Sets the shared tab-selection state to 2; it never actually suspends.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState

suspend fun chargeTabTitleSelect(current: MutableState<Int>) {
    current.value = 2
}
