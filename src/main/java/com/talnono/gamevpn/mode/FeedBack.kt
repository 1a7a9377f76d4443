/*
 * Feedback payload where only game_name and type may be null.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class FeedBack(
    val game_name: String?,
    val type: String?,
    val img: String,
    val version: String,
    val phone: String,
    val content: String
)
