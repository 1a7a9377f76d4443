/*
 * Carries profile fields, where only user_id is var and can be reassigned after construction.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class UpdateQQData (
    val head_image_url: String,
    val nick_name: String,
    val sex: String,
    var user_id: String
        )
