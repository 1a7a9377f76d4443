/*
 * No-argument callback that sets the shared showDuxiangGameData flag to false.
 */
package com.talnono.gamevpn.ui.screen

object HideDuxiangGameDialog : () -> Unit {
    override fun invoke() {
        showDuxiangGameData.value = false
    }

}
