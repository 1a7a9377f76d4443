/*
 * Disables taps on the code view when the countdown begins.
 */
package com.talnono.gamevpn.game.ui.login

class SmsCodeCountdownStart(private val block: SmsCodeCountdownBlock) {
    operator fun invoke() {
        block.view.isClickable = false
    }
}
