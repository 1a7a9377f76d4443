/*
 * Holds a QQ login response with tokens, expiry and cost values; every field is nullable, so any
 * may be absent.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class QQLoginResultData(
    val access_token: String?,
    val authority_cost: Int?,
    val code: String?,
    val expires_in: Int?,
    val expires_time: Long?,
    val login_cost: Int?,
    val msg: String?,
    val openid: String?,
    val pay_token: String?,
    val pf: String?,
    val pfkey: String?,
    val proxy_code: String?,
    val proxy_expires_in: Int?,
    val query_authority_cost: Int?,
    val ret: Int?
)
