package com.talnono.gamevpn.data

/**
 * Tool type codes are distinct multiples of ten, one per tool kind.
 */
object GameToolType {
    val TOOL_ACCOUNT = 10 // 共享账号
    val TOOL_QQ = 20 // QQ群
    val TOOL_INNER_WEB = 30 // 游戏攻略网页
    val TOOL_OUT_WEB = 40 // 长篇文章网页
}
