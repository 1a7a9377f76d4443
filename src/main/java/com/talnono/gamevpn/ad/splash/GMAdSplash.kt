/*
 * Loads a mediated splash ad into the given container and decides when the app is entered.
 * showSplashAd posts loadSplashAd, which creates a GMSplashAd and wires up mSplashAdListener and a
 * load callback. On a successful load it registers a splash card, shows the ad and attaches a
 * min-window listener. Load failure, skip, dismiss and show failure all go to goToMainActivity,
 * which calls enterApp unless a card or an in-page min window is taking over; in that case their
 * own callbacks call enterApp later. hasLoadGMADAd becomes true on every load outcome and on every
 * listener event except onAdClicked.
 */
package com.talnono.gamevpn.ad.splash

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.ad.splash.GMSplashMinWindowListener
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.ui.screen.showLoadingText
import com.talnono.gamevpn.util.addSensorsEventV2
import com.talnono.gamevpn.util.logD
import java.lang.ref.SoftReference

class GMAdSplash(
    private val activity: FragmentActivity,
    private val mSplashContainer: FrameLayout,
    val enterApp: () -> Unit
) {
    /**
     * Given to setTimeOut when the splash slot is built.
     */
    private val AD_TIME_OUT = 3000
    private val MSG_GO_MAIN = 1
    private var mForceGoMain = false
    private var mTTSplashAd: GMSplashAd? = null
    private var mSplashMinWindowListener: SplashMinWindowListener? = null

    private var mHasLoaded = false
    /**
     * Public so that callers can poll it to see that the splash flow has reached some outcome. It
     * is only ever set to true, never reset.
     */
    var hasLoadGMADAd = false
    /**
     * If this is null, loadSplashAd returns before any ad object exists, and no path then calls
     * enterApp.
     */
    private var mAdUnitId: String? = "YOUR_SPLASH_AD_UNIT_ID"

    //设置开屏是否在当前页面展示小窗口 为true：在当前页面展示；为false：在主页面展示
    private var showInCurrent: Boolean = false

    private var mSplashAdListener: GMSplashAdListener = object : GMSplashAdListener {
        // Showing only sets the flag. The app is entered later, on skip, dismiss or show failure.
        override fun onAdShow() {
            logD("开屏广告展示")
            hasLoadGMADAd = true

        }

        override fun onAdSkip() {
            logD("onAdSkip")
            hasLoadGMADAd = true
            goToMainActivity()
        }


        override fun onAdDismiss() {
            logD("开屏广告倒计时结束关闭")
            hasLoadGMADAd = true
            goToMainActivity()
        }


        // A show failure enters the app instead of starting a fresh load.
        override fun onAdShowFail(adError: AdError) {
            logD("onAdShowFail")
            hasLoadGMADAd = true
            goToMainActivity()
        }


        override fun onAdClicked() {
            logD("开屏广告被点击")
        }

    }


    /**
     * Clears min-window support before each load. onMinWindowStart is what sets it back to true.
     */
    private fun loadSplashAd() {
        SplashMinWindowManager.getInstance()?.setSupportSplashMinWindow(false)
        val adUnitId = mAdUnitId ?: return
        // Each call replaces mTTSplashAd with a new instance. The listener and the load callbacks
        // read this field, so they always act on the newest ad.
        mTTSplashAd = GMSplashAd(activity, adUnitId) //此类可调用多次，单个实例可以自己缓存起来，开屏页面展示的时候只要有缓存就直接调用show
        mTTSplashAd!!.setAdSplashListener(mSplashAdListener)


        // Requests creatives sized to the full screen of App.CONTEXT, with preloading on and
        // AD_TIME_OUT as the timeout.
        val gmAdSlotSplash = GMAdSlotSplash.Builder()
            .setImageAdSize(UIUtils.getScreenWidth(App.CONTEXT), UIUtils.getScreenHeight(App.CONTEXT))
            .setSplashPreLoad(true)
            .setMuted(false)
            .setVolume(1.0f)
            .setTimeOut(AD_TIME_OUT)
            .setSplashButtonType(1)
            .setDownloadType(1)
            .setSplashShakeButton(true)
            .build()

        val gmNetworkRequestInfo = SplashUtils.getGMNetworkRequestInfo()

        // 加载开屏广告(非自渲染方式)
        mTTSplashAd!!.loadAd(
            gmAdSlotSplash,
            gmNetworkRequestInfo,
            object : GMSplashAdLoadCallback {
                // The app is entered immediately through goToMainActivity. The load-info list is
                // logged only afterwards, for diagnostics.
                override fun onSplashAdLoadFail(adError: AdError) {
                    logD(adError.message)
                    mHasLoaded = true
                    hasLoadGMADAd = true
                    logD("load splash ad error : " + adError.code + ", " + adError.message)
                    goToMainActivity()
                    if (mTTSplashAd != null) {
                        logD(mTTSplashAd!!.adLoadInfoList.toString())
                    }
                }


                override fun onSplashAdLoadSuccess() {
                    // Reports the loaded ad before it is shown. Because of the ?. chain, a missing
                    // ecpm is sent as the string "null", and a null unit id is sent the same way.
                    addSensorsEventV2(
                        "APPAD_Detail", mapOf(
                            "AdType" to "开屏",
                            "Ad_Platform" to "csj",
                            "AdId" to mAdUnitId.toString(),
                            "Ad_price" to mTTSplashAd?.showEcpm?.preEcpm.toString()
                        )
                    )
                    hasLoadGMADAd = true
                    // Hides the loading text once an ad is ready to show.
                    showLoadingText.value = false
                    if (mTTSplashAd != null) {
                        val adNetworkPlatformId = mTTSplashAd!!.adNetworkPlatformId
                        val adNetworkRitId = mTTSplashAd!!.adNetworkRitId
                        // When goToMainActivity returns early because a card can be shown,
                        // onSplashCardClose registered here is the callback that calls enterApp
                        // and then empties the container.
                        SplashCardManager.getInstance()
                            ?.init(
                                MainActivity.mainActivity,
                                mTTSplashAd,
                                mSplashContainer,
                                object : SplashCardManager.Callback {
                                    override fun onSplashCardStart() {
                                        logD("onSplashCardStart")
                                    }

                                    override fun onSplashCardClose() {
                                        logD("onSplashCardClose")
                                        enterApp()
                                        //卡片关闭时移除其他控件
                                        if (mSplashContainer != null) {
                                            mSplashContainer.removeAllViews()
                                        }
                                    }

                                    override fun onSplashCardClick() {
                                        logD("onSplashCardClick")
                                    }

                                    override fun onSplashClickEyeClick() {
                                        logD("onSplashClickEyeClick")
                                    }
                                })
                        mTTSplashAd!!.showAd(mSplashContainer)
                        // Runs after showAd because initSplashMinWindowData attaches the listener
                        // only when the container already has a child view. If the container is
                        // still empty, no min-window listener is set.
                        initSplashMinWindowData(mTTSplashAd, mSplashContainer)
                        logD(
                            "adNetworkPlatformId: " + adNetworkPlatformId +
                                    "   adNetworkRitId：" + adNetworkRitId + "   preEcpm: " + mTTSplashAd!!.preEcpm
                        )
                        logD("ad load infos: " + mTTSplashAd!!.adLoadInfoList)
                    }
                    logD("load splash ad success ")
                }

                // A timeout only sets the flag; nothing here calls goToMainActivity or enterApp.
                override fun onAdLoadTimeout() {
                    hasLoadGMADAd = true
                }

            })
    }


    /**
     * Uses the first child of the container as the splash view. The listener reports to
     * MainActivity.mainActivity, and the !! throws if that is null.
     */
    private fun initSplashMinWindowData(
        ad: GMSplashAd?,
        splashContainer: ViewGroup?
    ) {
        if (ad != null && splashContainer != null && splashContainer.childCount > 0) {
            mSplashMinWindowListener =
                SplashMinWindowListener(
                    MainActivity.mainActivity!!, ad,
                    splashContainer.getChildAt(0), showInCurrent
                )
            ad.setMinWindowListener(mSplashMinWindowListener!!)
        }
    }

    /**
     * The checks run in a fixed order. First, a card that can be shown returns early. Next, with
     * showInCurrent true and min-window support on, it also returns early. Otherwise it records
     * the ad with the min-window manager and calls enterApp. For example, with no card,
     * showInCurrent false and one child in the container, the splash info is stored with
     * MainActivity's decor view and then enterApp runs.
     */
    private fun goToMainActivity() {
        logD("goToMainActivity")

        if (SplashCardManager().canShowInnerActivityCard() == true
        ) {
            return
        }
        logD("SplashMinWindowManager.getInstance().isSupportSplashMinWindow() = ${SplashMinWindowManager.getInstance()?.isSupportSplashMinWindow()}")
        if (showInCurrent &&
            SplashMinWindowManager.getInstance()?.isSupportSplashMinWindow() == true
        ) {
            return
        }
        // Skipped when no ad was created or the container is empty; in that case enterApp still
        // runs below. MainActivity.mainActivity!! throws if that activity is null.
        if (mTTSplashAd != null && mSplashContainer.childCount > 0) {
            SplashMinWindowManager.getInstance()?.setSplashInfo(
                mTTSplashAd!!, mSplashContainer.getChildAt(0),
                MainActivity.mainActivity!!.window.decorView
            )
        }
        enterApp()
    }


    /**
     * Posting defers the load to a later message on the container's thread, so this call returns
     * before any ad work starts.
     */
    fun showSplashAd() {
        logD("showGMAD ")
        mSplashContainer.post {
            loadSplashAd()
        }
    }


    /**
     * Handles the ad's min-window phase. mShowInCurrent decides whether the window plays over this
     * page or the app moves on to the main page.
     */
    private inner class SplashMinWindowListener(
        activity: Activity?,
        val mSplashAd: GMSplashAd?,
        val mSplashView: View?,
        var mShowInCurrent: Boolean
    ) :
        GMSplashMinWindowListener {
        /**
         * Held as a SoftReference, so finishActivity and startSplashAnimationStart skip their work
         * once the activity has been collected.
         */
        private val mActivity: SoftReference<Activity?>
        override fun onMinWindowStart() {
            logD("onMinWindowStart")
            // Turning support on here is what makes goToMainActivity return early when
            // mShowInCurrent is true.
            SplashMinWindowManager.getInstance()?.setSupportSplashMinWindow(true)
            if (mShowInCurrent) {   //在当前页面展示
                logD("onMinWindowStart mShowInCurrent true")
                startSplashAnimationStart()
            } else {   //在主页面展示
                logD("onMinWindowStart mShowInCurrent false")
                goToMainActivity()
            }
        }


        /**
         * Only in-page mode acts here, by clearing the manager's static data and entering the app.
         * In main-page mode, goToMainActivity already ran when the min window started.
         */
        override fun onMinWindowPlayFinish() {
            logD("onMinWindowPlayFinish")
            if (mShowInCurrent) {
                SplashMinWindowManager.getInstance()?.clearSplashStaticData()
                finishActivity()
            }
        }

        private fun finishActivity() {
            if (mActivity.get() == null) {
                return
            }
            enterApp()
        }


        init {
            mActivity = SoftReference<Activity?>(activity)
        }

        // mMinWindowListener setShowInCurrent true时处理，在当前页面展示
        private fun startSplashAnimationStart() {
            if (mActivity.get() != null && mSplashAd != null && mSplashView != null) {
                val activity = mActivity.get()!!
                val splashContainer = activity.findViewById<ViewGroup>(android.R.id.content)
                SplashMinWindowManager.getInstance()?.showMinWindow(
                    mSplashAd, mSplashView, splashContainer, splashContainer,
                    object : SplashMinWindowManager.AnimationCallBack {
                        override fun animationStart(animateType: Int) {}
                        override fun animationEnd() {
                            if (mSplashAd != null) {
                                //pangle广告支持开屏点睛功能时   通过showSplashClickEyeView()去展示开屏点睛动画
                                if (TextUtils.equals(
                                        mSplashAd.showEcpm.adNetworkPlatformName,
                                        "pangle"
                                    )
                                ) {
                                    mSplashAd.showSplashClickEyeView(splashContainer)
                                } else {
                                    mSplashAd.splashMinWindowAnimationFinish()
                                }
                            }
                        }
                    })
            }
        }
    }
}
