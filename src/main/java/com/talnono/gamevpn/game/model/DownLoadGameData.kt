package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

/**
 * @property tag 下载tag
 */
@Keep
data class DownLoadGameData(
    val apkName: String?,
    val icon: String?,
    val packageName: String?,
    val tag: String?,
    val url: String?,
    val gameName: String?
)
