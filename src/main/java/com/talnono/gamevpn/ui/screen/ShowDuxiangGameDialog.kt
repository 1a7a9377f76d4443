/*
 * No-argument callback that sets the shared showDuxiangGameData flag to true.
 */
package com.talnono.gamevpn.ui.screen

object ShowDuxiangGameDialog : () -> Unit {
    override fun invoke() {
        showDuxiangGameData.value = true
    }

}
