/*
 * Loads a Kuaishou reward video for a numeric position id and plays it on the held activity once
 * it has loaded. Load or playback failures go to the inherited onError callback, and a verified
 * reward goes to onRewardVerify. Other events are only logged. Loading and showing are chained:
 * the interaction listener is attached to the first loaded ad, and then that ad is shown.
 */
package com.talnono.gamevpn.game.utils.ad

import android.app.Activity
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.talnono.gamevpn.game.utils.logD

class KSRewardAd(activity: Activity) : RewardADCompat() {

    val mActivity: Activity = activity;

    private val adRequestManager: KsLoadManager = KsAdSDK.getLoadManager()

    override fun showAD(adCode: String) {
        val position: Long
        // The code must parse as a Long. A value such as "abc" prints the stack trace and returns
        // without calling onError, so the caller receives no callback.
        try {
            position = adCode.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val scene = KsScene.Builder(position).build()
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, object : KsLoadManager.RewardVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                logD("onerror ")
                onError?.invoke()
            }

            override fun onRequestResult(adNumber: Int) {
                logD("onRequestResult")
            }

            override fun onRewardVideoAdLoad(ksRewardVideoAds: MutableList<KsRewardVideoAd>?) {
                logD("onRewardVideoAdLoad")
                // A null or empty result returns silently without onError.
                if (ksRewardVideoAds == null || ksRewardVideoAds.isEmpty()) {
                    return
                }
                // Only the first ad is used; any others in the list are dropped.
                val rewardVideoAd = ksRewardVideoAds[0]
                // A disabled first ad also returns without any callback.
                if (!rewardVideoAd.isAdEnable) {
                    return
                }
                rewardVideoAd.setRewardAdInteractionListener(object :
                    KsRewardVideoAd.RewardAdInteractionListener {

                    override fun onAdClicked() {
                        logD("onAdClicked")
                    }

                    override fun onPageDismiss() {
                        logD("onPageDismiss")
                    }

                    override fun onVideoPlayError(code: Int, extra: Int) {
                        logD("onVideoPlayError")
                        onError?.invoke()
                    }

                    override fun onVideoPlayEnd() {
                        logD("onVideoPlayEnd")
                    }

                    override fun onVideoPlayStart() {
                        logD("onVideoPlayStart")
                    }

                    override fun onRewardVerify() {
                        logD("onRewardVerify")
                        onRewardVerify?.invoke()
                    }
                })

                // The interaction listener was set just before this call, so the playback and
                // reward events reach the callbacks.
                rewardVideoAd.showRewardVideoAd(mActivity, null)
            }
        })
    }
}
