/*
 * Chooses which splash-ad SDK wrappers to create from the type reported by AdSdkManager, and
 * forwards load and show calls to them. With a single type, one wrapper in adSplashCommon loads
 * the caller's codeId. With ALL, one wrapper per SDK is created instead, and each loads its own ID
 * from UserInfo while the caller's codeId goes unused. Every wrapper shares the same SdkSplashIpc,
 * so results from all SDKs reach the same callbacks.
 */
package com.talnono.gamevpn.game.utils.ad

import android.app.Activity
import android.view.ViewGroup
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.logD

class SplashAdCompat(context: Activity) : AdSplashCompatIpc {
    private var adTT: AdSplashCommon? = null
    private var adGDT: AdSplashCommon? = null
    private var adKUAISHOU: AdSplashCommon? = null
    private var adSplashCommon: AdSplashCommon? = null
    private var adType = AdType.AD_TT

    init {
        context.apply {
            // Falls back to AD_TT when the manager instance is null or returns no type.
            adType = AdSdkManager.instance?.getAdType() ?: AdType.AD_TT
            adType.let {
                when (it) {
                    AdType.ALL -> {
                        adGDT = GDTSplashAd(context)
                        adTT = TTSplashAd(context)
                        adKUAISHOU = KSSplashAd(context)
                    }
                    AdType.AD_TT -> adSplashCommon = TTSplashAd(context)
                    AdType.AD_GDT -> adSplashCommon = GDTSplashAd(context)
                    AdType.AD_KUAISHOU -> adSplashCommon = KSSplashAd(context)
                }
            }
        }
    }

    override fun loadSplash(codeId: String?, timeout: Int, splashAdListener: SdkSplashIpc) {
        // Only the single-type path has adSplashCommon; in ALL mode this call does nothing.
        adSplashCommon?.loadSplash(codeId, timeout, splashAdListener)

        val adIDTT = UserInfo.adIDTT
        val adIDGDT = UserInfo.adIDGDT
        val adIDKS = UserInfo.adIDKS
        // An empty stored ID skips that SDK's load entirely, so its callbacks never fire.
        if (adIDTT.isNotEmpty()) {
            adTT?.loadSplash(adIDTT, timeout, splashAdListener)
        }
        if (adIDGDT.isNotEmpty()) {
            adGDT?.loadSplash(adIDGDT, timeout, splashAdListener)
        }
        if (adIDKS.isNotEmpty()) {
            adKUAISHOU?.loadSplash(adIDKS, timeout, splashAdListener)
        }
        logD("ADAD 加载对应的广告id " + " adTT:" + adIDTT + "  adGDT:" + adIDGDT + " adKUAISHOU:" + adIDKS)
    }

    override fun showSplashAd(container: ViewGroup, adType: AdType) {
        // The single wrapper receives the type fixed at construction, while the ALL-mode wrappers
        // receive the caller's argument.
        adSplashCommon?.showSplashAd(container, this.adType)
        adTT?.showSplashAd(container, adType)
        adGDT?.showSplashAd(container, adType)
        adKUAISHOU?.showSplashAd(container, adType)
    }
}
