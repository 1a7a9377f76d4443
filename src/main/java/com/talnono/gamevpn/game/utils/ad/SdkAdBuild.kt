/*
 * Holds the app name, the app ids for each platform and the ad type that AdSdkManager reads at
 * initialization; the type defaults to ALL.
 */
package com.talnono.gamevpn.game.utils.ad

class SdkAdBuild {
    /*** 应用名称*/
    val mAppName = "野豹游戏加速器"
    var type: AdType = AdType.ALL

    /*** 应用ID*/
    val mAppId_TT = "YOUR_TT_APP_ID"

    /*** 应用ID*/
    val mAppId_GDT = "YOUR_GDT_APP_ID"

    /*** 应用ID*/
    val mAppId_KS = "YOUR_KS_APP_ID"
}
