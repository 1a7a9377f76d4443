/*
 * Adapts the splash-ad callbacks of three ad SDKs (TT, GDT and Kuaishou) into one set of abstract
 * callbacks, each tagged with the AdType that produced it. A subclass implements the five abstract
 * methods and passes the matching listener field to the SDK load call. On a successful load, the
 * TT and Kuaishou listeners first store what the subclass will need (defaultTTSplashAd or
 * ksAdView) and only then call splashComplete. The GDT listener stores nothing but keeps the
 * latest countdown in millisUntilFinished, and its dismiss callback reads it to choose between
 * OnAdTimeOver and OnAdSkip.
 */
package com.talnono.gamevpn.game.utils.ad

import android.view.View
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsSplashScreenAd
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.logD

abstract class SdkSplashIpc {
    /**
     * Stays null until a Kuaishou load callback runs, and is also null when that callback receives
     * a null ad, although splashComplete(AD_KUAISHOU) still fires in that case.
     */
    var ksAdView: View? = null
    /**
     * Assigned before splashComplete(AD_TT), so a subclass can read it inside that callback.
     */
    var defaultTTSplashAd: TTSplashAd? = null
    /**
     * Written by the GDT tick callback and read, then reset to 0, on GDT dismissal; with its
     * initial 0, a dismissal that comes before any tick counts as a time-over.
     */
    var millisUntilFinished = 0L
    /**
     * Receives TT load errors, Kuaishou load errors and GDT no-ad results; the message can be null
     * because the Kuaishou callback passes it through unchecked.
     */
    abstract fun splashOnError(error: Int, message: String?, adType: AdType)
    abstract fun splashOnTimeout(adType: AdType)
    /**
     * Fired by a TT skip, a GDT dismissal with more than 500 ms left, a Kuaishou skip, and also a
     * Kuaishou show error.
     */
    abstract fun OnAdSkip()
    /**
     * Fired when the TT countdown ends, on a GDT dismissal with 500 ms or less left, and when a
     * Kuaishou ad finishes showing.
     */
    abstract fun OnAdTimeOver()
    /**
     * Signals a successful load only; showing the ad is left to the subclass, using the state
     * stored just before the call.
     */
    abstract fun splashComplete(adType: AdType)
    val ttAdListener: TTAdNative.SplashAdListener =
        object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String) {
                splashOnError(code, message, AdType.AD_TT)
            }

            override fun onTimeout() {
                splashOnTimeout(AdType.AD_TT)
            }

            override fun onSplashAdLoad(ad: TTSplashAd) {
                logD("开屏广告请求成功")
                // The interaction listener is attached before the ad is stored and before
                // splashComplete, so clicks, skips and countdown ends are routed even if the ad is
                // shown at once.
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        logD("onAdClicked-开屏广告点击")
                        addBuriedPointEvent("start_ad_click", AdType.AD_TT.name)
                    }

                    override fun onAdShow(view: View, type: Int) {
                        logD("onAdClicked-onAdShow-开屏广告展示")
                    }

                    override fun onAdSkip() {
                        logD("onAdClicked-开屏广告跳过")
                        OnAdSkip()
                    }

                    override fun onAdTimeOver() {
                        logD("onAdClicked-onAdTimeOver-开屏广告倒计时结束")
                        OnAdTimeOver()
                    }
                }
                )
                defaultTTSplashAd = ad
                // Only ads whose interactionType is 4 get a download listener, and every branch of
                // that listener just logs.
                if (ad.interactionType == 4) {
                    ad.setDownloadListener(object : TTAppDownloadListener {
                        // Per-listener flag, so the in-progress message is logged once per ad and
                        // not on every progress update.
                        var hasShow = false
                        override fun onIdle() {}
                        override fun onDownloadActive(
                            totalBytes: Long,
                            currBytes: Long,
                            fileName: String,
                            appName: String
                        ) {
                            if (!hasShow) {
                                logD("下载中...")
                                hasShow = true
                            }
                        }

                        override fun onDownloadPaused(
                            totalBytes: Long,
                            currBytes: Long,
                            fileName: String,
                            appName: String
                        ) {
                            logD("下载暂停...")
                        }

                        override fun onDownloadFailed(
                            totalBytes: Long,
                            currBytes: Long,
                            fileName: String,
                            appName: String
                        ) {
                            logD("下载失败...")
                        }

                        override fun onDownloadFinished(
                            totalBytes: Long,
                            fileName: String,
                            appName: String
                        ) {
                            logD("下载完成...")
                        }

                        override fun onInstalled(fileName: String, appName: String) {
                            logD("安装完成...")
                        }
                    })
                }
                splashComplete(AdType.AD_TT)
            }
        }
    val gDTAdListener: SplashADListener = object : SplashADListener {
        override fun onADDismissed() {
            logD("GDT--onADDismissed")
            // Little or no time left on the countdown means it ran out; otherwise the user skipped
            if (500 >= millisUntilFinished) {
                OnAdTimeOver()
            } else {
                OnAdSkip()
            }
            // Reset so the next GDT ad starts from 0 and does not inherit this ad's countdown.
            millisUntilFinished = 0
        }

        override fun onNoAD(adError: AdError) {
            // The failure is recorded as a start_ad_show event carrying the SDK's message before
            // it is reported to the subclass.
            addBuriedPointEvent("start_ad_show", AdType.AD_GDT.name, adError.errorMsg)
            logD("GDT--onNoAD " + adError.errorMsg + "  " + adError.errorCode)
            splashOnError(adError.errorCode, adError.errorMsg, AdType.AD_GDT)
        }

        override fun onADPresent() {
            logD("GDT--onADPresent ")
        }

        override fun onADClicked() {
            logD("GDT--onADClicked ")
            addBuriedPointEvent("start_ad_click", AdType.AD_GDT.name)
        }

        override fun onADTick(millisUntilFinished: Long) {
            logD("GDT--onADTick:$millisUntilFinished")
            // The qualified receiver is required because the parameter shadows the outer field of
            // the same name.
            this@SdkSplashIpc.millisUntilFinished = millisUntilFinished
        }

        override fun onADExposure() {
            logD("GDT--onADExposure")
        }

        override fun onADLoaded(expireTimestamp: Long) {
            logD("GDT--onADLoaded")
            splashComplete(AdType.AD_GDT)
        }
    }

    val splashScreenListener: KsLoadManager.SplashScreenAdListener =
        object : KsLoadManager.SplashScreenAdListener {
            override fun onError(error: Int, message: String?) {
                logD("快手--onNoAD " + error + "  " + message)
                splashOnError(error, message, AdType.AD_KUAISHOU)
            }

            override fun onRequestResult(adNumber: Int) {}
            override fun onSplashScreenAdLoad(ks_ad: KsSplashScreenAd?) {
                // The view is built with the application context, and its interaction listener is
                // attached at creation, so no separate registration step exists for Kuaishou.
                ksAdView = ks_ad?.getView(App.CONTEXT, object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                        override fun onAdClicked() {
                            logD("快手--开屏广告点击")
                            addBuriedPointEvent("start_ad_click", AdType.AD_KUAISHOU.name)
                        }

                        override fun onSkippedAd() {
                            logD("用户跳过开屏广告")
                            OnAdSkip()
                        }

                        //广告结束出发的回调
                        override fun onAdShowEnd() {
                            logD("快手--开屏广告显示结束")
                            OnAdTimeOver()
                        }

                        override fun onAdShowError(code: Int, extra: String) {
                            logD("快手--开屏广告显示错误 $code extra $extra")
                            addBuriedPointEvent("start_ad_show", AdType.AD_KUAISHOU.name, extra)
                            // After the event is recorded, a display error is reported as a skip,
                            // so the caller takes the same path as when the user skips.
                            OnAdSkip()
                        }

                        override fun onAdShowStart() {
                            logD("快手--开屏广告显示开始")
                        }

                    }
                )
                splashComplete(AdType.AD_KUAISHOU)
            }
    }
}
