package com.talnono.gamevpn.viewmodel

/**
 * The app-wide states the user-center page reads, under the names it reads them by: unread
 * counts, the game-market entry, login, nickname, the VIP badges and the exclusive games.
 */
object GlobalState {
    fun unreadFlow() = unReadData
    fun activityFlow() = gameMarket
    fun loginState() = isLogin
    fun userNameState() = userName
    fun primaryBadgeState() = isVip
    fun secondaryBadgeState() = isSVip
    fun exclusiveFlow() = exclusiveList
}
