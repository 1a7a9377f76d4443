/*
 * Defines one game's Room record, keyed by game_id, with the game's server list, version info and
 * two ToolDataV2 lists stored alongside it. Every field except game_id has a default, so a record
 * can be built from an id alone. The fields declared with var (servers, is_appointment,
 * lastAcTime, isDelete and both tool lists) can be changed after the record is created.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.talnono.gamevpn.db.converters.GameVersionConverters
import com.talnono.gamevpn.db.converters.ServerConverters
import com.talnono.gamevpn.db.converters.ToolDataConverters

@Keep
@Entity
@TypeConverters(ServerConverters::class, GameVersionConverters::class, ToolDataConverters::class)
data class ServerData(
    @PrimaryKey
    val game_id: Int,
    val game_name: String? = "",
    val game_package: String? = "",
    val game_icon: String? = "",
    val game_url: String? = "",
    var is_appointment: Boolean = false,
    val game_type: Int = 2,
    var servers: List<Server>? = mutableListOf(),
    var lastAcTime: Long = 0,
    var isDelete: Int = 0,// 是否删除，1删除，0不删除
    val game_version: GameVersion? = null,//游戏版本信息
    val home_type: Int = 0,
    val game_status: Int = 0,
    val domain_confuse: Int = 10,
    val up_stream: Int = 600,
    val down_stream: Int = 600,
    val cn2_down_stream: Int = 2000,
    val udp_size: Int = 1500,
    /**
     * 线路优先级
     * 游戏线路通道列表转换后下发 port 参数。 0 是默认顺序，1 是谷歌线路优先，
     * 2 表示使用谷歌 UDP 线路， 3 是使用谷歌 TCP 线路
     */
    val node_priority: Int = 0,
    val is_need_google_servers: Int = 0,// 游戏首页是否需要加速线路 1 是需要，把 getGoogleServers返回对应的线路放前面，0 是不需要，
    // 保持和以前一样的逻辑。
    val is_speed_gp: Int = 1,//是否需要带ping，1是需要带ping，其余不需要带ping
    val is_free: Int = 0,//免费,0收费,1免费，展示“免费”
    val is_speed: Int = 0,//独享加速,2是，展示“独享加速”,其余不显示
    val game_cover_url: String = "",//游戏首页背景图
    var activityList: List<ToolDataV2>? = null,//游戏列表弹窗活动列表
    var toolData: List<ToolDataV2>? = null,//风险预警弹窗列表
) {
    /**
     * Server has no Room annotations, so it is saved only inside a ServerData row's servers
     * column. Its three Boolean fields are mutable and default to false.
     */
    @Keep
    data class Server(
        val en_name: String,
        val id: Int,
        val is_vip: Int,
        val remark: String,
        val speed_ip: String,
        val speed_ips: List<String>,
        val zh_name: String,
        var is_independent: Boolean? = false,
        var is_own: Boolean? = false,
        var isSelected: Boolean = false,
    )
}
