/*
 * Countdown error hook that restores the resend label and lets the user tap the view again.
 */
package com.talnono.gamevpn.game.ui.login

import kotlinx.coroutines.flow.FlowCollector

class SmsCodeCountdownError(private val block: SmsCodeCountdownBlock) {
    suspend fun FlowCollector<String>.onError(e: Throwable) {
        block.view.text = "重新发送"
        block.view.isClickable = true
    }
}
