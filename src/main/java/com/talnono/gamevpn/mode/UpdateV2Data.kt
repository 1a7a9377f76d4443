package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * The newest app version as the update check answers it.
 */
@Keep
data class UpdateV2Data(
    val id: Int? = null,
    val version_name: String? = null,
    val build_num: Int? = null,
    val version_type: Int? = null,
    val update_logic: Int? = null,
    val download_url: String? = null,
    val file_url: String? = null,
    val file_md5: String? = null,
    val update_desc: String? = null,
    val update_msg: String? = null,
    val is_upgrade: Boolean = false,
    val need_update: Int? = null,
    val create_time: String? = null,
)
