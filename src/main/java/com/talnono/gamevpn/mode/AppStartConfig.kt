/*
 * Holds the app's startup settings. The first six properties are read-only and have no defaults,
 * so every caller must supply them. Every later property is a var with a default, so it can be
 * left out when the object is built and changed afterwards. The nested Package pairs a game id
 * with a package name.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class AppStartConfig (
    val packageList: List<Package>,
    val pushEnableShowInterval: Int,
    val startGameImmediately: Boolean,
    val useRealNameAuth: Boolean,
    val showWxPay: Boolean,
    val isOpenIncentiveAd: Boolean,
    var isOpenIncentiveDialogAd: Boolean = false,
    var openAuth: Boolean = false,
    var goStore: Boolean = false,
    var adShowTimes: Int = 3,
    var showEdgTab: Boolean = false,
    var isNewOpenConfig: Boolean = false,
    //后台隔离节时间参数
    var needBeIsolatedBoosterMinTime: Int = 60,//最短连续隔离时间间隔
    var needBeIsolatedBoosterTime: Int = 300,//累计隔离时间间隔
    var isolationNodeTime: Int = 10,//节点时间
    //激励广告
    var rewardAdId: String = "951715761",//广告ID
    var showRewardAd: Boolean = false,//展示
    //实名认证
    var isNeedRealName: Boolean = false,//是否需要实名
    var isNationalRealName: Boolean = false,//国内用户是否需要
    var isForeignRealName: Boolean = true,//国际用户是否需要
    var isChargeNeedRealName: Boolean = true,//充值用户是否需要
    var speedNumRealName: Int = 0,//总加速次数
    var gameIDRealName: List<Int> = emptyList(), //  启动是否需要
    var realNameShowDay: Int = 0, //  展示天数
) {
    /**
     * As a data class, two entries with the same gameId and packageName compare equal.
     */
    @Keep
    data class Package(
        val gameId: String,
        val packageName: String
    )
}
