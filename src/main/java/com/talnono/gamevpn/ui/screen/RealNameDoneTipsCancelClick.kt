/*
 * Cancel-button callback that RealNameDoneTipsView assigns; calling it does nothing.
 */
package com.talnono.gamevpn.ui.screen

object RealNameDoneTipsCancelClick: () -> Unit {
    override fun invoke() {

    }
}
