/*
 * Holds a game catalogue as nested immutable data classes: lists of games grouped by section, each
 * game owning its servers and each server its nodes. Every property is nullable, so callers must
 * handle null lists and fields rather than assume empty ones.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming these classes and their properties.
 */
@Keep
data class GamesData(
    val carousel: List<Game>?,
    val games: List<Game>?,
    val hot: List<Game>?,
    val new: List<Game>?,
    val recommend: List<Game>?,
    val tag_games: List<TagGame>?
) {
    @Keep
    data class Game(
        val appname: String?,
        val carousel_url: String?,
        val en_name: String?,
        val logo: String?,
        val servers: List<Server>?,
        val tags: List<String>?,
        val version: String?,
        val zh_name: String?
    ) {
        /**
         * Equality is by value across all five properties, nested node lists included.
         */
        @Keep
        data class Server(
            val en_name: String?,
            val nodes: List<Node>?,
            val remark: String?,
            val speed_id: String?,
            val zh_name: String?
        ) {
            @Keep
            data class Node(
                val ip: String?,
                val name: String?
            )
        }
    }

    /**
     * Its nested Game has the same fields as GamesData.Game but is a separate type, so one cannot
     * be passed where the other is expected.
     */
    @Keep
    data class TagGame(
        val games: List<Game>?,
        val logo: String?,
        val name: String?
    ) {
        @Keep
        data class Game(
            val appname: String?,
            val carousel_url: String?,
            val en_name: String?,
            val logo: String?,
            val servers: List<Server>?,
            val tags: List<String>?,
            val version: String?,
            val zh_name: String?
        ) {
            @Keep
            data class Server(
                val en_name: String?,
                val nodes: List<Node>?,
                val remark: String?,
                val speed_id: String?,
                val zh_name: String?
            ) {
                @Keep
                data class Node(
                    val ip: String?,
                    val name: String?
                )
            }
        }
    }
}
