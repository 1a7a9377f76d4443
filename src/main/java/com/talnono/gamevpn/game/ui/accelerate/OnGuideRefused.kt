/*
 * Logs one of two refusal events, chosen by UserInfo.gameShowGuide, then starts the game if
 * UserInfo.startGameImmediately is set.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent

/**
 * 拒绝引导后的流程：按是否显示过引导分别埋点，若设置了立即启动游戏则执行startGame。
 */
internal fun AccelerateActivity.onGuideRefused() {
    if (UserInfo.gameShowGuide) {
        addBuriedPointEvent("boost_lead_click_refuse")
    } else {
        addBuriedPointEvent("boost_lead_click_per_refuse")
    }
    // The launch does not depend on which event was logged above.
    if (UserInfo.startGameImmediately) {
        startGame()
    }
}
