/*
 * Response pairing a non-null token with user_info, where all three user_info fields may be null.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class BindPhoneResp(val token: String, val user_info: UserInfo) {
    @Keep
    data class UserInfo(val pc_vip:Int?,val user_id: String?,val vpn_special_time:Int?)
}
