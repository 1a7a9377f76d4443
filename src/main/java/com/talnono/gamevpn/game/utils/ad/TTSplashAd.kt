/*
 * Loads a splash ad through the ad SDK's native loader and shows it later. loadSplash keeps the
 * listener object, and showSplashAd takes the loaded ad's view from that same object, so
 * loadSplash must run first.
 */
package com.talnono.gamevpn.game.utils.ad

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot

/**
 * 穿山甲开屏：加载结果经SdkSplashIpc的ttAdListener回调，加载到的广告由showSplashAd放进容器
 */
class TTSplashAd(private val activity: Activity) : AdSplashCommon(activity) {

    private var sdkSplashIpc: SdkSplashIpc? = null

    override fun loadSplash(
        posId: String?,
        fetchDelay: Int,
        splashAdListener: SdkSplashIpc
    ) {
        sdkSplashIpc = splashAdListener
        // SDK未初始化时不加载
        val adNative = TTAdManagerHolder.get()?.createAdNative(activity) ?: return
        val metrics = activity.resources.displayMetrics
        // The accepted image size is the full screen in pixels.
        val adSlot = AdSlot.Builder()
            .setCodeId(posId)
            .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
            .build()
        adNative.loadSplashAd(adSlot, splashAdListener.ttAdListener, fetchDelay)
    }

    override fun showSplashAd(container: ViewGroup, adType: AdType) {
        when (adType) {
            AdType.AD_TT -> {
                val view = sdkSplashIpc?.defaultTTSplashAd?.splashView ?: return
                // Clearing the container first leaves the splash view as its only child.
                container.removeAllViews()
                container.addView(view)
            }
            else -> {}
        }
    }
}
