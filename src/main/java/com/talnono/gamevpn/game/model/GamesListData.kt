/*
 * Holds a tag-grouped game list as nested data classes: tags contain selected games, and games
 * contain zones. Every field is nullable, so a missing value reads as null rather than failing.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class GamesListData(
    val tag_list: List<Tag>?
) {
    @Keep
    data class Tag(
        val selected_tag_games: List<SelectedTagGame>?,
        val tag_icon: String?,
        val tag_name: String?
    ) {
        /**
         * Each game carries cn_name and en_name alongside its own tag strings and zone list.
         */
        @Keep
        data class SelectedTagGame(
            val game_id: String?,
            val app_name: String?,
            val cn_name: String?,
            val en_name: String?,
            val game_icon: String?,
            val game_version: String?,
            val tags: List<String>?,
            val zone_info: List<ZoneInfo>?
        ) {
            @Keep
            data class ZoneInfo(
                val en_name: String?,
                val name: String?,
                val prompt_info: String?,
                val zone_id: Int?
            )
        }
    }
}
