package com.talnono.gamevpn.game.model.const_

//// 远程配置常量

object WebDataConst {

    val NEED_LOGIN = 1;               /// 需要登录
    val NEED_LOGIN_NOT = 0;           /// 无需登录

    /**
     * Share modes run from 0 to 2, and zero turns sharing off.
     */
    val SHARE_NOT = 0;                /// 不允许分享
    val SHARE_NOMAL = 1;              /// 普通分享
    val SHARE_BYCODE = 2;             /// 口令分享

}
