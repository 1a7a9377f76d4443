/*
 * Share link, title and description, each defaulted so any of them may be omitted.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.annotation.Keep

@Keep
data class ShareInfo(
    val share_url: String = "",
    val title: String = "",
    val desc: String = "支持全球上千款手游，操作简单，一键加速，畅享高品质网络服务！提供多国游戏专线，保证游戏加速流畅稳定！"
)
