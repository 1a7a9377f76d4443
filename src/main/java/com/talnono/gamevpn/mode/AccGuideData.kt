/*
 * Pairs a game id with its list of listData items, each holding brand, channel, device, OS, start
 * and end strings, item type and state for that game.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class AccGuideData(
    val game_id: Int,
    val item_data: List<listData>
) {

    @Keep
    data class listData(
        val brand_id: Int,
        val channel: String,
        val device: String,
        val end: String,
        val extra: String,
        val game_id: Int,
        val id: Int,
        val item_name: String,
        val item_type: Int,
        val note: String,
        val os: String,
        val start: String,
        val state: Int
    )
}
