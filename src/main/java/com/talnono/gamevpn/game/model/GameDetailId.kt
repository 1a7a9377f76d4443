/*
 * Holds a game's details as one immutable record, nesting a GameDetail for company, cover,
 * description and group fields and reusing HomeGameData's GameVersion, Server, Tag and Product
 * types.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.talnono.gamevpn.game.db.HomeGameData

@Keep
data class GameDetailId(
    val ad_link: String?,
    val game_url: String?,
    val ad_title: String?,
    val app_name: String?,
    val appointment: Boolean?,
    val carousel_url: String?,
    val en_name: String?,
    val game_detail: GameDetail?,
    val game_status: Int?,
    val game_version: HomeGameData.GameVersion?,
    val home_type: Int?,
    val turbo_mode: String?,
    val id: Int?,
    val is_carousel: Int?,
    val is_free: Int?,
    val is_hot: Int?,
    val is_new: Int?,
    val is_recommend: Int?,
    val is_speed: Int?,
    val logo: String?,
    val servers: List<HomeGameData.Server>?,
    val tags: List<HomeGameData.Tag>?,
    val version: String?,
    val zh_name: String?,
    val products: List<HomeGameData.Product>?
) {
    @Keep
    data class GameDetail(
        val company_name: String?,
        val cover_type: Int?,
        val cover_url: String?,
        val game_desc: String?,
        val qq_group: String?,
        val qq_group_key: String?,
    )
}
