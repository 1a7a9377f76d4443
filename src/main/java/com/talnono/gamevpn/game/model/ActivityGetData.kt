/*
 * Holds a list of notices and activities as decoded from JSON; every field is nullable, so callers
 * must handle missing values.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class ActivityGetData(
    val list:List<Data>?
)
{
    /**
     * One notice or activity entry; type, is_login, show_num and skip_type are numeric codes whose
     * meanings are listed beside each field.
     */
    @Keep
    data class Data(
        val android_version: String?,
        val begin_time: String?,
        val channel: String?,
        val create_date: String?,
        val end_time: String?,
        val id: Int?,
        val color: String?,
        val img: String?,
        val io_version: String?,
        //内容页
        val link_app: String?,
        val link_html: String?,
        //1未登录弹 0不弹
        val is_login: Int?,
        val os: String?,
        val remark: String?,
        val status:Int?,
        val title: String?,
        //1公告 2活动
        val type: Int?,

        //记录分享type，1分享图片，
        val share_type:Int?,
        // 满足分享传“1”
        //不满足不分享传 "2"
        val user_grade:String?,
        // - 分享目标群体
        // 0 注册用户
        // 1 所有用户
        // 2 vip用户
        val show_num: Int?,
        //0有弹，外跳。1有弹，内跳。2无弹，外跳。3无弹 内跳
        var skip_type:Int?,
    )
}
