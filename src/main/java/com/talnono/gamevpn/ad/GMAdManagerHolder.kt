/*
 * Sets up the mediation ad SDK once per process. init passes GMMediationAdSdk a GMAdConfig built
 * by buildV2Config, and the sInit flag makes every later init call do nothing. The config combines
 * user segment data, the device id from getAndroidId, options for each ad network and a fixed
 * privacy configuration. getJson is a separate helper that reads an asset file into one string and
 * is not used by the init path.
 */
package com.talnono.gamevpn.ad

import android.content.Context
import android.provider.Settings
import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMAdConstant
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment
import com.bytedance.msdk.api.v2.GMGdtOption
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMPangleOption
import com.bytedance.msdk.api.v2.GMPrivacyConfig
import com.talnono.gamevpn.App
import com.talnono.gamevpn.util.UserInfo
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.HashMap

object GMAdManagerHolder {
    /**
     * Guards doInit so that initialize is called at most once. The flag is set only after
     * initialize returns without throwing, so a call that throws leaves it false and a later init
     * tries again.
     */
    private var sInit = false

    //广告appId
    const val  GMAdMAppId = "YOUR_GROMORE_APP_ID"

    fun init(context: Context) {
        doInit(context)
    }

    private fun doInit(context: Context) {
        if (!sInit) {
            GMMediationAdSdk.initialize(context, buildV2Config(context))
            sInit = true
        }
    }

    /**
     * Builds a new config on every call. The segment data takes the user id from UserInfo.userId
     * and uses App.channel for the channel, sub-channel and value group. Gender and age are fixed
     * values. The custom-info map and the local-extra map are both passed empty.
     */
    fun buildV2Config(context: Context): GMAdConfig {
        val userInfoForSegment = GMConfigUserInfoForSegment()
        userInfoForSegment.setUserId(UserInfo.userId) //this is user id
        userInfoForSegment.setGender("male") //fill user gender information
        userInfoForSegment.setChannel(App.channel) //fill user channel information
        userInfoForSegment.setSubChannel(App.channel) //fill user sub-channel information
        userInfoForSegment.setAge(999) //user age
        userInfoForSegment.setUserValueGroup(App.channel) //user value materialized grouping
        val customInfos: MutableMap<String, String> = HashMap()
        userInfoForSegment.setCustomInfos(customInfos)
        val mLocalExtra: MutableMap<String, Any> = HashMap()

        val builder =
            GMAdConfig.Builder()
                .setAppId(GMAdMAppId)
                .setAppName("野豹游戏加速器")
                .setDebug(true)
                .setPublisherDid(getAndroidId(context)!!)
                .setOpenAdnTest(false)
                .setConfigUserInfoForSegment(userInfoForSegment)
                .setPangleOption(
                    GMPangleOption.Builder()
                        .setIsPaid(false) //pangle ad is paid traffic
                        .setTitleBarTheme(1) //pangle ad title theme
                        .setAllowShowNotify(true) //pangle allow reminder
                        .setAllowShowPageWhenScreenLock(true) //pangle allow ad page show in your app when screen lock
                        .setDirectDownloadNetworkType(
                            4,
                            5
                        ) // in which network state ,pangle ad can direct show download dialog
                        .setIsUseTextureView(true) //pangle ad show in textureView or SurfaceView
                        .setNeedClearTaskReset() //pangle ad task reset
                        .setKeywords("") //pangle ad set request keywords
                        .build()
                )
                .setGdtOption(
                    GMGdtOption.Builder()
                        .setWxInstalled(false)
                        .setOpensdkVer(null)
                        .setSupportH265(false)
                        .setSupportSplashZoomout(false)
                        .build()
                )
                .setPrivacyConfig(object : GMPrivacyConfig() {
                    override fun isCanUsePhoneState(): Boolean {
                        return true
                    }

                    override fun getAgeGroup(): GMAdConstant.ADULT_STATE {
                        return GMAdConstant.ADULT_STATE.AGE_ADULT
                    }

                    override fun getMacAddress(): String {
                        return ""
                    }
                })
                .setLocalExtra(mLocalExtra)
                .setCustomLocalConfig(null)
        return builder.build()
    }


    /**
     * Looks up ANDROID_ID through Settings.System using the Settings.Secure key name. Any
     * exception is printed and the method returns null.
     */
    fun getAndroidId(context: Context): String? {
        var rst: String? = null
        try {
            //使用系统的android_id
            rst = Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rst
    }


    /**
     * Joins the lines of the named asset with their line breaks removed, so an asset with the
     * lines "{" and "}" returns "{}". On an IOException, including a missing asset, it returns
     * whatever was read so far, which may be empty. A null fileName throws NullPointerException,
     * which is not an IOException and so is not caught.
     */
    fun getJson(fileName: String?, context: Context): String {
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            val bf = BufferedReader(
                InputStreamReader(
                    assetManager.open(fileName!!)
                )
            )
            // use closes the reader even if readLine throws.
            bf.use {
                var line: String?
                while ((bf.readLine().also { line = it }) != null) {
                    stringBuilder.append(line)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }
}
