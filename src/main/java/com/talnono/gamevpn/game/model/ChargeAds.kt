/*
 * Wraps a nullable list of charge ad entries; the list, its elements and every entry field may be
 * null.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class ChargeAds(
    val list: List<ChargeAdItem?>?
) {

    @Keep
    data class ChargeAdItem(
        val title: String?,
        val ad_link: String?,
        val ad_pic: String?,
        val product_id: Int?
    )
}
