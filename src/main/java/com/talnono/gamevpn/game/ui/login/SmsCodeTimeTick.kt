package com.talnono.gamevpn.game.ui.login

import android.widget.TextView
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 验证码倒计时: the send button shows the seconds left and takes no taps; when the count ends,
 * or fails, it offers a resend again.
 */
internal suspend fun smsCodeTimeTick(view: TextView) {
    val block = SmsCodeCountdownBlock(view)
    flow { with(SmsCodeCountdownFlow()) { countdown() } }
        .onStart { SmsCodeCountdownStart(block).invoke() }
        .onCompletion { e -> with(SmsCodeCountdownError(block)) { onError(e ?: Throwable("countdown finished")) } }
        .collect(SmsCodeCollector(block))
}
