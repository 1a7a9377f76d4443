/*
 * Paged banner list in which every field is nullable, so absent values come through as null.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class BannerData(
    val count: Int?,
    val list: List<banner>?,
    val sum_page: Int?
) {
    /**
     * A single banner entry with image, title, link and colour strings.
     */
    @Keep
    data class banner(
        val color: String?,
        val create_at: String?,
        val id: Int?,
        val img: String?,
        val title: String?,
        val url: String?
    ) {
    }
}
