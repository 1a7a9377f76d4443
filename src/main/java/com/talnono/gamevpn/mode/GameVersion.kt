/*
 * Describes a downloadable version; only download_url is required, id defaults to -1 and
 * update_time may be null.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class GameVersion(
    val download_url: String,
    val file_md5: String = "",
    val file_size: Long = 0L,
    val version_name: String = "",
    val update_time: String? = "",
    val id: Int = -1,
    val version_number: Int = 0,
    val download_mode: Int = 0
)
