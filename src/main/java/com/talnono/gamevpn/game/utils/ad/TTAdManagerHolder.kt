/*
 * Initializes the TT ad SDK at most once per process, with a config built from SdkAdBuild, and
 * hands out its ad manager only after that. init delegates to doInit, which builds the config and
 * starts the SDK. get returns null until init has run.
 */
package com.talnono.gamevpn.game.utils.ad

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.talnono.gamevpn.game.utils.logD

object TTAdManagerHolder {

    /**
     * Set to true right after the init request, not in the success callback, so the flag does not
     * show whether init actually succeeded.
     */
    var sInit = false
        private set

    /**
     * Callers must handle null when init has not been called yet.
     */
    fun get(): TTAdManager? {
        return if (!sInit) {
            null
        } else TTAdSdk.getAdManager()
    }

    fun init(context: Context, sdkAdBuild: SdkAdBuild) {
        doInit(context, sdkAdBuild)
    }

    private fun doInit(context: Context, sdkAdBuild: SdkAdBuild) {
        // Guards against repeated init calls; later calls with a different SdkAdBuild are ignored.
        if (!sInit) {
            TTAdSdk.init(
                context, buildConfig(context, sdkAdBuild),
                object : TTAdSdk.InitCallback {
                    override fun success() {
                        logD("穿山甲AD success: ")
                    }

                    override fun fail(code: Int, msg: String) {
                        // A failure is only logged, and since sInit is still set afterwards, init
                        // is not retried.
                        logD("穿山甲AD fail:  code = $code msg = $msg")
                    }
                })
            sInit = true
        }
    }

    private fun buildConfig(context: Context, sdkAdBuild: SdkAdBuild): TTAdConfig {
        // The app ID and app name come from sdkAdBuild; the other settings are fixed, with debug
        // off and multi-process support on.
        return TTAdConfig.Builder().appId(sdkAdBuild.mAppId_TT)
            .appName(sdkAdBuild.mAppName).useTextureView(false)
            .allowShowNotify(true)
            .allowShowPageWhenScreenLock(true)
            .debug(false)
            .customController(object : TTCustomController() {
                // Always refuses location access to the SDK.
                override fun isCanUseLocation(): Boolean {
                    return false
                }
            })
            .directDownloadNetworkType(4)
            .supportMultiProcess(true)
            .needClearTaskReset().build()
    }
}
