/*
 * Holds an icon id, info text, and a title defaulting to "test".
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class ChargeInfo(
    val icon: Int,
    val info: String,
    val title: String = "test"
)
