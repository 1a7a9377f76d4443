/*
 * Loads a Tencent reward video for a position id and plays it as soon as loading finishes. Of the
 * listener's events, only a granted reward and an error reach the callbacks inherited from
 * RewardADCompat; all the others are ignored.
 */
package com.talnono.gamevpn.game.utils.ad

import android.app.Activity
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

class GDTRewardAd(activity: Activity) : RewardADCompat() {

    private var mActivity: Activity = activity;
    var rewardVideoAD: RewardVideoAD? = null

    override fun showAD(adCode: String) {

        // A new RewardVideoAD is built on every call and replaces any earlier one held in the
        // field.
        rewardVideoAD = RewardVideoAD(mActivity, adCode, object : RewardVideoADListener {
            override fun onADLoad() {
                // Showing is chained to the load callback, so callers never call show themselves.
                rewardVideoAD?.showAD()
            }

            override fun onVideoCached() {
            }

            override fun onADShow() {
            }

            override fun onADExpose() {
            }

            override fun onReward(p0: MutableMap<String, Any>?) {
                onRewardVerify?.invoke()
            }

            override fun onADClick() {
            }

            override fun onVideoComplete() {
            }

            override fun onADClose() {
            }

            override fun onError(p0: AdError?) {
                onError?.invoke()
            }

        })
        // Loading starts only after the listener is attached, so onADLoad reaches this instance.
        rewardVideoAD?.loadAD()
    }
}
