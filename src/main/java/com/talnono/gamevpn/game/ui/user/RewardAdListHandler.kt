/*
 * Switches to the main dispatcher and lets rewardAdListMainBlock hand a non-null reward-ad list to
 * the callback.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.model.RewardAdListRespData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun rewardAdListHandler(time: (List<RewardAdListRespData>) -> Unit, list: List<RewardAdListRespData>?) {
    withContext(Dispatchers.Main) {
        rewardAdListMainBlock(time, list)
    }
}
