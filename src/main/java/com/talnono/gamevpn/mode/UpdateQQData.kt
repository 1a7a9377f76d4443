package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * The QQ profile sent after a QQ login.
 */
@Keep
data class UpdateQQData(
    val head_image_url: String,
    val nick_name: String,
    val sex: String,
    var user_id: String
)
