/*
 * Receives each elapsed-seconds tick of an acceleration session, publishes it to accTime and
 * refreshes the notification text, then reports a milestone at nine fixed durations.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.timerFormatChinese
import com.talnono.gamevpn.util.updateAccNotification

object AccTimeTickCallback : (Int) -> Unit {
    override fun invoke(tick: Int) {
        accTime.value = tick
        updateAccNotification("正在为您加速", "加速时长:${timerFormatChinese(tick)}")
        //1分钟 2分钟 3分钟 4分钟 5分钟 10分钟 15分钟 20分钟 30分钟
        if (tick == 60 || tick == 120 || tick == 180
            || tick == 240 || tick == 300 || tick == 600
            || tick == 900 || tick == 1200 || tick == 1800
        ) {
            // Ticks count seconds, so 600 is the ten-minute mark in the list above.
            addTimeBp(tick)
        }
    }
}
