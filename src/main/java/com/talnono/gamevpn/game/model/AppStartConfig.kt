/*
 * Startup settings: several feature flags, a push interval and a list of package entries.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class AppStartConfig(
    val packageList: List<Package>,
    val pushEnableShowInterval: Int,
    val startGameImmediately: Boolean,
    val useRealNameAuth: Boolean,
    val showWxPay: Boolean,
    val isOpenIncentiveAd: Boolean,
) {
    /**
     * Each entry pairs a game id with an Android package name.
     */
    @Keep
    data class Package(
        val gameId: String,
        val packageName: String
    )
}
