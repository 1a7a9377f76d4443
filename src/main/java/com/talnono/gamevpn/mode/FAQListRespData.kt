/*
 * FAQ list response holding a count and the returned entries.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class FAQListRespData(
    val count: Int,
    val list: List<ListData>,
) {
    /**
     * Each entry carries its id, device, columns_name, tips and url.
     */
    data class ListData(
        val id: Int,
        val device: Int,
        val columns_name: String,
        val tips: String,
        val url: String,
    )
}
