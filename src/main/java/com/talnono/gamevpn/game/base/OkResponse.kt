/*
 * Generic server reply envelope that safeApiCall maps by code, msg and info.
 */
package com.talnono.gamevpn.game.base

import androidx.annotation.Keep

@Keep
data class OkResponse<T>(
    val code: Int,
    val msg: String,
    val data: T?,
    val info: String
)
