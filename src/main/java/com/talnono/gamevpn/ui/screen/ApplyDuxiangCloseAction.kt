/*
 * Callback that hides a dialog by setting its shared visibility state to false.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState

private class ApplyDuxiangCloseAction(
    private val show: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        hide()
    }
    fun hide() {
        show.value = false
    }
}
