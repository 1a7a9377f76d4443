/*
 * After a one-second suspend, resets UserInfo.appStopTime to -1.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.utils.UserInfo
import kotlinx.coroutines.delay

suspend fun resetAppStopTimeAfterDelay() {
    delay(1000L)
    UserInfo.appStopTime = -1L
}
