/*
 * Logs the received game detail, then switches to the main dispatcher and runs the launch step
 * that turns that detail into a speed-up action on the target's activity.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.model.GameDetailId
import com.talnono.gamevpn.game.utils.logD

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WebSpeedupGameDetailHandler (val outer: WebSpeedupGameTarget) {
        suspend fun invoke(scope: CoroutineScope, gameDetail: GameDetailId?){
            logD("gameDetail:$gameDetail")
            withContext(Dispatchers.Main) {
                WebSpeedupGameLaunch(this@WebSpeedupGameDetailHandler, gameDetail).invoke()
            }
        }
    }
