/*
 * Loads a Kuaishou splash ad through the listener given to loadSplash, then puts that listener's
 * ksAdView into a container. The listener is kept in a field so that showSplashAd can reach the
 * view it produced. As a result, showSplashAd depends on loadSplash having run first and on the
 * listener having filled ksAdView.
 */
package com.talnono.gamevpn.game.utils.ad

import android.content.Context
import android.view.ViewGroup
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsScene

class KSSplashAd(context: Context) : AdSplashCommon(context) {

    private var sdkSplashIpc: SdkSplashIpc? = null

    override fun loadSplash(
        posId: String?,
        fetchDelay: Int,
        splashAdListener: SdkSplashIpc
    ) {
        sdkSplashIpc = splashAdListener

        // A null posId leaves this null and skips the request; a non-numeric posId logs and
        // returns.
        var splashPosId: Long? = null
        if (posId != null) {
            try {
                splashPosId = posId.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }

        var scene: KsScene? = null
        if (splashPosId != null) {
            scene = KsScene.Builder(splashPosId).build()
        }

        if (scene != null){
            val req =
                scene.adNum
            val loadManager = KsAdSDK.getLoadManager()
            // The load result goes to the listener's splashScreenListener. The !! holds because
            // the field was set at the start of this method.
            loadManager.loadSplashScreenAd(scene,sdkSplashIpc!!.splashScreenListener )
        }
    }

    override fun showSplashAd(container: ViewGroup, adType: AdType) {
        when (adType) {
            AdType.AD_KUAISHOU -> {
                // Existing children are cleared so that only the splash view fills the container.
                // If ksAdView is null, the container is left empty.
                container.removeAllViews()
                val view = sdkSplashIpc?.ksAdView
                view?.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                if (view != null) container.addView(view)
            }
            else -> {}
        }
    }
}
