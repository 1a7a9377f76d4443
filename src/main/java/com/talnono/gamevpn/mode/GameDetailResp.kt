/*
 * Holds a game's detail response: optional server info, the required detail text and media, and
 * optional tool and activity lists with a count. Nested types group the descriptive fields and
 * per-address access rules, and @Keep stops a code shrinker from removing or renaming these
 * classes.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class GameDetailResp(
    var game_info: ServerData? = null,
    val game_detail: GameDetails,
    var activityList: List<ToolDataV2>? = null,
    var toolData: List<ToolDataV2>? = null,
    var toolNum: Int? = null
)  {
    /**
     * All text fields are non-null with no default, so a response must supply each one; only pics
     * may be null.
     */
    @Keep
    data class GameDetails(
        val game_desc: String,
        val version: String,
        val operator: String,
        val developers: String,
        val company_name: String,
        val qq_group: String,
        val qq_group_key: String,
        val cover_type: Int,
        val cover_url: String,
        val pics: MutableList<String>?,
    )

    /**
     * Pairs the original target data and port with newdata and newport, and bt gives the active
     * window as start~end text.
     */
    @Keep
    data class VisitControlItems(
        val d_type: Int, // 默认类型 1域名 2Ip
        val data: String,
        val port: Int,
        val newdata: String,
        val group_ids: List<Int>,
        val newport: Int,
        val all_game: Int, //是否需要应用到所有游戏
        val v_type: Int, //类型 0禁止访问 1加速（对端检测设备开启vpn，不进行加速  2对端未检测设备开启vpn，进行代理）
        val cp: Int, //协议类型 0 tcp  1 udp
        val bt: String // 区间时间 例如：00:00~24:00
    )
}
