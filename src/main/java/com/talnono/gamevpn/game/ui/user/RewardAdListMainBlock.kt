/*
 * Calls the callback only for a non-null list, so empty lists still pass.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.model.RewardAdListRespData

fun rewardAdListMainBlock(time: (List<RewardAdListRespData>) -> Unit, list: List<RewardAdListRespData>?) {
    list?.let {
        time(list)
    }
}
