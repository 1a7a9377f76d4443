/*
 * Flips the held Boolean state on each call, so repeated calls alternate between true and false.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState

class ChargeToggleChooseTips(
    private val chooseTips: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        chooseTips.value = !chooseTips.value
    }
}
