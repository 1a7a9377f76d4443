/*
 * Carries a login result whose fields are all nullable, so callers must handle any absent value.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class QQLoginResultData(
    val access_token:String?,
    val authority_cost:Int?,
    val code:String?,
    val expires_in:Int?,
    val expires_time:Long?,
    val login_cost:Int?,
    val msg:String?,
    val openid:String?,
    val pay_token:String?,
    val pf:String?,
    val pfkey:String?,
    val proxy_code:String?,
    val proxy_expires_in:Int?, // 代理过期时间
    val query_authority_cost:Int?,
    val ret:Int?
)
