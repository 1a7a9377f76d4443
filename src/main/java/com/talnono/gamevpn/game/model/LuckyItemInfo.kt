/*
 * Selectable item: a title with a fixed default and a mutable chosen flag.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class LuckyItemInfo(
    val title : String ="野豹1天VIP",
    var isChoose : Boolean =false,
)
