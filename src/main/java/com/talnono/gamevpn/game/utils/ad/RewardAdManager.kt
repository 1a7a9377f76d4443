/*
 * Picks a reward ad player from the platform code in AdData and starts it with the caller's
 * callbacks.
 */
package com.talnono.gamevpn.game.utils.ad

import android.app.Activity
import com.talnono.gamevpn.game.model.AdData

object RewardAdManager {

    private var rewardADCompat: RewardADCompat? = null

    var isLoading = false

    fun showRewardAd(
        activity: Activity,
        adData: AdData,
        onRewardVerify: (() -> Unit)?,
        onError: (() -> Unit)?
    ) {

        // 10: 穿山甲, 20: 腾讯, 30: 快手
        when (adData.platform_type) {
            // Codes 10, 20 and 30 map to TT, GDT and Kuaishou. Any other code clears the player,
            // so nothing is shown.
            10 -> rewardADCompat = TTRewardAd(activity)
            20 -> rewardADCompat = GDTRewardAd(activity)
            30 -> rewardADCompat = KSRewardAd(activity)
            else -> rewardADCompat = null
        }

        // The callbacks are assigned before showAD, so events from the load can reach them.
        rewardADCompat?.apply {
            this.onRewardVerify = onRewardVerify
            this.onError = onError
            this.showAD(adData.ad_id)
        }
        // This is set even when no player matched, and nothing here resets it.
        isLoading = true
    }
}
