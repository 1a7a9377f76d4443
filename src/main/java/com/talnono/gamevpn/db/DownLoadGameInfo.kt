/*
 * Room entity holding one download record per id, with progress, state, size counters and package
 * version details, and Serializable so it can be passed as a whole.
 */
package com.talnono.gamevpn.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class DownLoadGameInfo(
    @PrimaryKey var id: Int,
    val gameName: String?,
    val gameIcon: String?,
    var downProgress: Int,
    var downLoadState: Int,
    var url: String,
    var totalSize: Long = 0,
    var currentSize: Long = 0,
    var packageName: String,
    var versionCode: Int,
    var download_mode: Int = 0,
    var h_key: String = "",
    var h_value: String = "",
    var suffix: String = "",
    var versionName: String
) : Serializable
