package com.talnono.gamevpn.game.model.const_

/// 游戏数据

object GameDataConst {

    //工具
    val TOOL_ACCOUNT = 10;           /// 账号密码
    /**
     * Each tool kind has its own distinct code, spaced in steps of ten.
     */
    val TOOL_QQ = 20;                /// QQ群
    val TOOL_INNER_WEB = 30;         /// 内置网页
    val TOOL_OUT_WEB = 40;           /// 外部网页
}
