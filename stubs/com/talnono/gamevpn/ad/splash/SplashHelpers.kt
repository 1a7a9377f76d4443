// Stand-ins for the splash helpers of the GroMore ad SDK's sample (SplashMinWindowManager,
// SplashCardManager, SplashUtils), which the app kept beside GMAdSplash.kt and which are not in the
// tree; written from GMAdSplash.kt. They act on a loaded GMSplashAd, and the GroMore stand-in never
// loads one, so in this build they only keep their state.
package com.talnono.gamevpn.ad.splash

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd

/** Moves a shown splash ad into a small window over the page once the splash ends. */
class SplashMinWindowManager private constructor() {
    private var supportSplashMinWindow = false
    private var splashAd: GMSplashAd? = null
    private var splashView: View? = null
    private var decorView: View? = null

    fun setSupportSplashMinWindow(support: Boolean) {
        supportSplashMinWindow = support
    }

    fun isSupportSplashMinWindow(): Boolean = supportSplashMinWindow

    /** Keeps the ad, its view and the page's decor view for the min window on the next page. */
    fun setSplashInfo(splashAd: GMSplashAd, splashView: View, decorView: View) {
        this.splashAd = splashAd
        this.splashView = splashView
        this.decorView = decorView
    }

    /** Puts the splash view, at a third of the page's size, in the page's bottom-right corner. */
    fun showMinWindow(
        splashAd: GMSplashAd,
        splashView: View,
        decorView: ViewGroup,
        rootView: ViewGroup,
        callBack: AnimationCallBack
    ): ViewGroup? {
        if (rootView.width == 0 || rootView.height == 0) return null
        callBack.animationStart(0)
        (splashView.parent as? ViewGroup)?.removeView(splashView)
        val width = rootView.width / 3
        val height = rootView.height / 3
        val window = FrameLayout(rootView.context)
        window.addView(splashView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        window.translationX = (rootView.width - width).toFloat()
        window.translationY = (rootView.height - height).toFloat()
        rootView.addView(window, ViewGroup.LayoutParams(width, height))
        callBack.animationEnd()
        return window
    }

    fun clearSplashStaticData() {
        splashAd = null
        splashView = null
        decorView = null
    }

    interface AnimationCallBack {
        fun animationStart(animateType: Int)
        fun animationEnd()
    }

    companion object {
        private val instance = SplashMinWindowManager()

        @JvmStatic
        fun getInstance(): SplashMinWindowManager? = instance
    }
}

/** Shows a splash ad's follow-up card, in the same page or the next, and reports its events. */
class SplashCardManager {
    private var activity: Activity? = null
    private var splashAd: GMSplashAd? = null
    private var splashView: View? = null
    private var callback: Callback? = null

    fun init(activity: Activity?, splashAd: GMSplashAd?, splashView: View, callback: Callback) {
        this.activity = activity
        this.splashAd = splashAd
        this.splashView = splashView
        this.callback = callback
    }

    /** A card is shown only for an ad that offers one; no ad of the GroMore stand-in does. */
    fun canShowInnerActivityCard(): Boolean = false

    interface Callback {
        fun onSplashCardStart()
        fun onSplashCardClose()
        fun onSplashCardClick()
        fun onSplashClickEyeClick()
    }

    companion object {
        private val instance = SplashCardManager()

        @JvmStatic
        fun getInstance(): SplashCardManager? = instance
    }
}

object SplashUtils {
    /** The network to ask when the mediation config cannot be fetched; this build configures none. */
    @JvmStatic
    fun getGMNetworkRequestInfo(): GMNetworkRequestInfo? = null
}
