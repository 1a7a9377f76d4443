/*
 * Fetches a Tencent splash ad without displaying it, then shows it in a container when asked with
 * the GDT type.
 */
package com.talnono.gamevpn.game.utils.ad

import android.app.Activity
import android.view.ViewGroup
import com.qq.e.ads.splash.SplashAD

class GDTSplashAd(private val activity: Activity) : AdSplashCommon(activity) {

    private var splashAD: SplashAD? = null

    override fun loadSplash(
        posId: String?,
        fetchDelay: Int,
        splashAdListener: SdkSplashIpc
    ) {
        // fetchAdOnly loads the ad and leaves display to showSplashAd; events go to the listener's
        // gDTAdListener.
        splashAD = SplashAD(
            activity,
            posId,
            splashAdListener.gDTAdListener,
            fetchDelay
        ).apply {
            fetchAdOnly()
        }
    }

    override fun showSplashAd(container: ViewGroup, adType: AdType) {
        when (adType) {
            // Other types are ignored, and nothing happens if loadSplash has not run.
            AdType.AD_GDT -> splashAD?.showAd(container)
            else -> {}
        }
    }

}
