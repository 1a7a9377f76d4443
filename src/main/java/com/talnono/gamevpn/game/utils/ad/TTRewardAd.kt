/*
 * Loads and shows a rewarded video through the ad SDK's native loader, turning the SDK's callbacks
 * into the onRewardVerify and onError hooks that come from RewardADCompat. showAD builds an ad
 * slot for the given code and starts a load. Only when the cached callback delivers an ad does it
 * attach an interaction listener and show the video on the held activity. A load failure, a
 * playback error, a skip or an unverified reward all go to onError. Only a verified reward goes to
 * onRewardVerify.
 */
package com.talnono.gamevpn.game.utils.ad

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.logD

class TTRewardAd(val mActivity: Activity) : RewardADCompat() {

    /**
     * Null when TTAdManagerHolder.get() gives null. showAD then only logs, no load starts, and
     * neither hook ever fires.
     */
    private val mTTAdNative: TTAdNative? = TTAdManagerHolder.get()?.createAdNative(mActivity)

    override fun showAD(adCode: String) {

        // The slot asks for one unit of reward, tied to the current user id, in vertical
        // orientation, and marks the request as a preload.
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(adCode) //广告位id
            .setRewardName("时间") //奖励的名称
            .setRewardAmount(1) //奖励的数量
            .setUserID(UserInfo.userId) //用户id
            .setMediaExtra("") //附加参数
            .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
            .setAdLoadType(TTAdLoadType.PRELOAD) //标注此次的广告请求为预加载
            .build()
        logD("mTTAdNative $mTTAdNative", "ttReward")
        mTTAdNative?.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {

            // A load failure is logged and reported through onError.
            override fun onError(code: Int, message: String?) {
                logD("onerror : $code ,mes : $message", "ttReward")
                this@TTRewardAd.onError?.invoke()
            }

            // Nothing is shown on load. Display happens only in the cached callback that receives
            // the ad.
            override fun onRewardVideoAdLoad(rewardVideoAd: TTRewardVideoAd?) {
                logD("onRewardVideoAdLoad ", "ttReward")
            }

            // This overload has no ad object, so it can only log.
            override fun onRewardVideoCached() {
                logD("onRewardVideoCached ", "ttReward")
            }

            override fun onRewardVideoCached(rewardVideoAd: TTRewardVideoAd?) {
                logD("onRewardVideoCached ", "ttReward")
                // The listener is attached before showRewardVideoAd, so the callbacks of this
                // playback reach it.
                rewardVideoAd?.setRewardAdInteractionListener(object :
                    TTRewardVideoAd.RewardAdInteractionListener {

                    override fun onAdShow() {
                        logD("onAdShow ", "ttReward")
                    }

                    override fun onAdVideoBarClick() {
                        logD("onAdVideoBarClick ", "ttReward")
                    }

                    // Closing reports nothing by itself. The outcome comes from onRewardVerify,
                    // onSkippedVideo or onVideoError.
                    override fun onAdClose() {
                        logD("onAdClose ", "ttReward")
                    }

                    override fun onVideoComplete() {
                        logD("onVideoComplete ", "ttReward")
                    }

                    override fun onVideoError() {
                        logD("onVideoError ", "ttReward")
                        onError?.invoke()
                    }

                    override fun onRewardVerify(
                        p0: Boolean, p1: Int, p2: String?, p3: Int, p4: String?
                    ) {
                        logD("onRewardVerify :  $p0", "ttReward")
                        // Only p0 decides the outcome. The other arguments are logged nowhere and
                        // ignored.
                        if (p0) {
                            onRewardVerify?.invoke()
                        } else {
                            //激励未完全观看完，上报任务失败
                            onError?.invoke()
                        }
                    }

                    override fun onSkippedVideo() {
                        logD("onSkippedVideo ", "ttReward")
                        onError?.invoke()
                    }
                })
                rewardVideoAd?.showRewardVideoAd(
                    mActivity,
                    TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
                    "talnono"
                )
            }
        })

    }

}
