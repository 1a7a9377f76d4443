package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.utils.UserInfo
import kotlinx.coroutines.delay

/**
 * Cancelling the calling coroutine during the one-second wait skips the reset.
 */
suspend fun resetAppStopTimeAfterDelay() {
        delay(1000L)
        UserInfo.appStopTime = -1L
    }
