/*
 * Bundles a QQ group application; platform defaults to android, the only field callers may omit.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class QQApply(
        val platform: String = "android",
        val id: Int,
        val game_name: String,
        val qq_group: String,
        val contact_way: String,
        val province: String,
        val city: String)
