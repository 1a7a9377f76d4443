/*
 * Like LuckyItemInfo, but icon has no default and must be given.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class LuckyItemInfov2(
    val title: String = "野豹1天VIP",
    var isChoose: Boolean = false,
    var icon: Int
)
