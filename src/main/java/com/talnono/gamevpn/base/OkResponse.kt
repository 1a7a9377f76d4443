package com.talnono.gamevpn.base

import androidx.annotation.Keep

/**
 * The backend's reply envelope. Kept so Gson can still map the JSON fields after shrinking. data
 * may be null.
 */
@Keep
data class OkResponse<out T>(
    val code: Int = 0,
    val msg: String = "",
    val data: T? = null,
    val info: String = ""
)
