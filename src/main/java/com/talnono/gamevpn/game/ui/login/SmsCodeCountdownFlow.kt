/*
 * Emits one countdown label per second from 60 s down to 0 s, 61 values in all.
 */
package com.talnono.gamevpn.game.ui.login

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class SmsCodeCountdownFlow {
    suspend fun FlowCollector<String>.countdown() {
        for (i in 60 downTo 0) {
            delay(1000)
            // Single digits are padded, so 9 becomes "09 s" while 10 stays "10 s".
            if (i < 10) {
                emit("0${i} s")
            } else {
                emit("${i} s")
            }
        }
    }
}
