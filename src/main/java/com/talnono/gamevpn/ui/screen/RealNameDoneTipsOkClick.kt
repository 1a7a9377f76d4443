/*
 * Positive-button callback that RealNameDoneTipsView assigns; calling it does nothing.
 */
package com.talnono.gamevpn.ui.screen

object RealNameDoneTipsOkClick : () -> Unit {
    override fun invoke() {
    }
}
