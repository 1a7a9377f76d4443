/*
 * Initializes one or all of the three ad SDKs chosen by an SdkAdBuild and keeps that configuration
 * so callers can later ask which ad type is active. A single shared instance lives in the
 * companion object. initSDKAd must run before getAdType returns anything but null.
 */
package com.talnono.gamevpn.game.utils.ad

import android.content.Context
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import com.qq.e.comm.managers.GDTADManager
import com.qq.e.comm.managers.setting.GlobalSetting

class AdSdkManager {

    companion object {
        val instance = AdSdkManager()
    }

    /**
     * Set only by initSDKAd, so it stays null until that call.
     */
    private var sdkAdBuild: SdkAdBuild? = null

    /**
     * The build is stored before any SDK starts. Each single-platform type initializes only its
     * own SDK. The Kuaishou config takes its app id and name from the build, with notifications on
     * and debug off.
     */
    fun initSDKAd(sdkAdBuild: SdkAdBuild, context: Context) {
        this.sdkAdBuild = sdkAdBuild
        val type: AdType = sdkAdBuild.type
        // 根据配置，初始化sdk
        when (type) {
            AdType.AD_GDT -> {
                GDTADManager.getInstance().initWith(context, sdkAdBuild.mAppId_GDT);
                GlobalSetting.setChannel(1) //如果主账号中接入渠道信息，需要在初始化接口前调用此函数
                GlobalSetting.setEnableMediationTool(true)
            }
            AdType.AD_TT -> {
                TTAdManagerHolder.init(context, sdkAdBuild)
            }
            AdType.AD_KUAISHOU -> {
                KsAdSDK.init(
                    context, SdkConfig.Builder()
                        .appId(sdkAdBuild.mAppId_KS)
                        .appName(sdkAdBuild.mAppName)
                        .showNotification(true)
                        .debug(false)
                        .build()
                );
            }
            // Initializes all three SDKs in this order: TT, then GDT, then Kuaishou.
            AdType.ALL -> {
                TTAdManagerHolder.init(context, sdkAdBuild)

                GDTADManager.getInstance().initWith(context, sdkAdBuild.mAppId_GDT);
                GlobalSetting.setChannel(1) //如果主账号中接入渠道信息，需要在初始化接口前调用此函数
                GlobalSetting.setEnableMediationTool(true)

                KsAdSDK.init(
                    context, SdkConfig.Builder()
                        .appId(sdkAdBuild.mAppId_KS)
                        .appName(sdkAdBuild.mAppName)
                        .showNotification(true)
                        .debug(false)
                        .build()
                );
            }
        }
    }

    /**
     * Returns null if initSDKAd has not been called yet.
     */
    fun getAdType(): AdType? {
        return sdkAdBuild?.type
    }

}
