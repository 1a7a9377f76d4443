/*
 * Opens a fixed external reward-redeem page through goOutWebView each time it is invoked.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.util.goOutWebView

object OpenRewardRedeem : Function0<Unit> {
    override fun invoke() {
        goOutWebView("https://www.topuplive.com/zh/costpersales/pubgm/rewardredeem/?channId=YOUR_CHANNEL_ID")
    }
}
