/*
 * Describes a game shown on the home screen and stores it as a Room table keyed by id. Fields
 * whose types Room cannot store directly, such as the tag, server, version and product lists, go
 * through the listed converter classes. Equality and hashing use only the id, so copies with
 * changed fields still match. All types are Serializable, so they can be passed whole between
 * components.
 */
package com.talnono.gamevpn.game.db

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.talnono.gamevpn.game.model.GameVersionConverters
import com.talnono.gamevpn.game.model.ProductConverters
import com.talnono.gamevpn.game.model.ServerConverters
import com.talnono.gamevpn.game.model.TagConverters
import com.talnono.gamevpn.game.model.ToolData
import java.io.Serializable

@Keep
@Entity
@TypeConverters(
    TagConverters::class, ServerConverters::class, GameVersionConverters::class,
    ProductConverters::class,
)
/**
 * Defaults apply only when an argument is omitted, for example udp_size is 1500 and up_stream and
 * down_stream are 600. lastAcTime starts at 0.
 */
data class HomeGameData(
    @PrimaryKey
    val id: String, val app_name: String?, var appointment: Boolean?, val carousel_url: String?,
    val en_name: String?, val game_status: Int?, val home_type: Int?, val is_carousel: Int?, val is_free: Int?,
    val is_hot: Int?, val is_new: Int?, val is_speed: Int?, val ad_title: String?, val ad_link: String?,
    val game_url: String?, val turbo_mode: String?, val is_recommend: Int?, val logo: String?,
    var servers: List<Server>?, val tags: List<Tag>?, val version: String?,
    val zh_name: String?, val game_cover_url: String?,var lastAcTime:Long = 0,
    val game_version: GameVersion?, val has_game_detail: Boolean?, val products: List<Product>?,
    val domain_confuse: Int? = 10, val udp_size: Int?=1500,
    val up_stream: Int? = 600, val down_stream: Int? = 600
) : Serializable {
    /**
     * Room skips this field, so it is never saved and is null after loading until code sets it.
     */
    @Ignore
    var toolDatas: List<ToolData>? = null

    @Ignore
    var activityList: List<ToolData>? = null

    // Two games are equal when their ids match.
    override fun equals(other: Any?): Boolean = other is HomeGameData && id == other.id

    /**
     * Hashing the id alone keeps hashCode consistent with equals, so a set holds one entry per id.
     */
    override fun hashCode(): Int = id.hashCode()

    @Keep
    data class Product(val id: Int?, val product_type: Int?) : Serializable

    @Keep
    data class Tag(
        val android_games: Any?, val ios_games: Any?, val name: String?, val remark: String?,
        val tag_logo: String?,
    ) : Serializable

    @Keep
    data class GameVersion(
        val download_url: String, val version_name: String, val version_number: Int,
        val file_md5: String, val file_size: Long?,
    ) : Serializable

    /**
     * isSelect is mutable but outside equality, so toggling it never changes which server an
     * instance matches.
     */
    @Keep
    data class Server(
        val id: Int?, val en_name: String?, val nodes: List<Node>?, val remark: String?,
        val speed_ip: String?, val zh_name: String?, var isSelect: Boolean
    ) : Serializable {

        // Two servers are equal when their ids match.
        override fun equals(other: Any?): Boolean = other is Server && id == other.id

        /**
         * A null id hashes to 0, and two servers with null ids compare equal.
         */
        override fun hashCode(): Int = id?.hashCode() ?: 0

        /**
         * Node keeps the generated data-class equality, so every field must match.
         */
        @Keep
        data class Node(
            val ip: String?, val name: String?, val id: Int?, val host_name: String?,
            val node_type: Int?, val delay: Int?, val packet: Int?
        ) : Serializable
    }
}
