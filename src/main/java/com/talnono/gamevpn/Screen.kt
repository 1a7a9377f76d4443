/*
 * Holds compile-time string constants naming the app's screens, plus one deep-link URI.
 */
package com.talnono.gamevpn

object Screen {
    const val xieyi ="xieyi"
    const val login ="login"
    const val main ="main"
    const val gameRankList = "gameRankList"
    const val codeExchange = "codeExchange"
    const val duckConfig = "duckConfig"
    const val webView="webView"
    const val transBallInfo = "transBallInfo"
    const val applyTransList = "applyTransList"
    const val bindPhone = "bindPhone"
    const val charge = "charge"
    /**
     * The value (chargeHis) differs from the property name, so refer to it by constant rather than
     * by spelling the name.
     */
    const val chargeHistory = "chargeHis"
    const val search = "search"
    const val applyGameList = "applyGamelist"
    const val gameBook = "gameBook"
    /**
     * The value is all lowercase (morelist), unlike the camel-case property.
     */
    const val moreList = "morelist"
    const val setting = "setting"
    const val userInfo = "userInfo"
    const val buyNeedKnows = "buyNeedKnows"
    const val setAutoStopTime = "setAutoStopTime"
    const val about = "about"
    /**
     * The value gains a trailing s (gameDetails).
     */
    const val gameDetail = "gameDetails"
    /**
     * The value starts with an uppercase letter (FeedBackPage), and string comparison of these
     * values is case-sensitive.
     */
    const val feedBack = "FeedBackPage"
    const val officeVideo = "officeVideo"
    const val accelerate = "accelerate"
    const val videoPlay = "videoPlay"
    const val duckPlayWay = "duckPlayWay"
    const val finishInstall = "finishInstall"
    const val accountDestory = "accountDestory"
    const val accountSafe = "accountSafe"
    const val pubgPage = "pubgPage"
    const val pubgCharge = "pubgCharge"
    const val downLoadList = "downLoadList"
    const val activityCenter = "activityCenter"
    const val msgCenter = "msgCenter"
    const val launch = "launch"
    const val useHistory = "useHistory"
    const val realNamePage = "realNamePage"
    const val helpCenter = "helpCenter"
    const val helpCenterDetail = "helpCenterDetails"
    const val NsAccelerateView = "NsAccelerateView"
    const val nsList = "nsList"
    /**
     * Unlike the other entries, this is a full URI with a scheme and a host rather than a bare
     * name.
     */
    const val accPageDeeplink = "appscheme://deeplink.example/acc"
    const val userPubgGiftPage = "userPubgGiftPage"
    const val gameToolList = "gameToolList"
    const val msgDetailPage = "msgDetailPage"
}
