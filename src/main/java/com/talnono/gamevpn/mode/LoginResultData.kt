/*
 * Models a login result with a nullable token, nested user info, free time and a time string,
 * where every field may be null.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class LoginResultData(
    val token: String?,
    val user_info: UserInfo?,
    val free_time: Int?,
    val now_time: String?

) {
    /**
     * Nested user record in which only user_id is a var, so it can be reassigned after
     * construction.
     */
    @Keep
    data class UserInfo(
        val nick_name: String?,
        val user_account: String?,
        var user_id: String?,
        val user_status: Int?, //账号状态
        val head_image_url: String? ,//用户头像
        val total_minutes:String?,//使用时长
        val vpn_special_time:Int?,
        val pc_vip:Int?,//是否为PC端VIP

        val start_mobile_time:String?,//移动生效时间
        val expired_mobile_time:String?,//移动失效时间

        val event_ctl: EventReportData?
    )


}
