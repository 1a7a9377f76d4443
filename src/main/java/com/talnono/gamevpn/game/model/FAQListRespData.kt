/*
 * Holds a count plus a list of entries, each with id, device, column name, tips and url.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class FAQListRespData(
    val count: Int,
    val list: List<ListData>,
) {
    data class ListData(
        val id: Int,
        val device: Int,
        val columns_name: String,
        val tips: String,
        val url: String,
    )
}
