/*
 * Splash contract: loadSplash fetches an ad and reports through the listener, and showSplashAd
 * then places it in a container.
 */
package com.talnono.gamevpn.game.utils.ad

import android.view.ViewGroup

interface AdSplashCompatIpc {

    fun loadSplash(
        posId: String?,
        fetchDelay: Int,
        splashAdListener: SdkSplashIpc
    )

    fun showSplashAd(container: ViewGroup, adType: AdType)
}
