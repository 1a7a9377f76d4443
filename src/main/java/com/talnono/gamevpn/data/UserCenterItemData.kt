/*
 * Holds one user-center entry whose two flags are mutable; route defaults to empty and clickAction
 * to a no-op.
 */
package com.talnono.gamevpn.data

data class UserCenterItemData(
    val icon: Int,
    val name: String,
    val route: String = "",
    var hasRed: Boolean = false, // 是否展示小红点
    var needLogin: Boolean = false, // 是否走拦截
    val clickAction: () -> Unit = {} //无路由用的点击事件
)
