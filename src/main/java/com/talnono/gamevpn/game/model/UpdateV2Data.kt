package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

/**
 * 版本更新响应
 */
@Keep
data class UpdateV2Data(
    // id
    val id: Int,
    // 版本名称
    val version_name: String,
    // build号
    val build_num: Int,
    // 版本类型
    val version_type: Int,
    // 更新方式
    val update_logic: Int,
    // 下载地址
    val download_url: String,
    // 文件md5
    val file_md5: String,
    // 更新描述
    val update_desc: String,
    // 添加时间
    val create_time: String,
    // 是否需要更新
    val need_update: Int
)
