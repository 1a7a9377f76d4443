/*
 * Lists games, each with its servers, alongside ProductList products, and every property has a
 * Kotlin default.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class IpPackageData(
    val games: List<Games> = listOf(),
    val packages: List<ProductList.Product> = listOf()
) {
    /**
     * Calling Games() with no arguments gives game_id -1, empty strings and no servers.
     */
    @Keep
    data class Games(
        val game_id: Int = -1,
        val game_name: String = "",
        val game_servers: List<GameServer> = listOf(),
        val logo_url: String = ""
    ) {
        @Keep
        data class GameServer(
            val game_id: Int = -1,
            val id: Int = 0,
            val is_own: Boolean = false,
            val zh_name: String = ""
        )
    }
}
