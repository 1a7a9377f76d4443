/*
 * Generic response envelope: status code, message, optional typed payload, extra info.
 */
package com.quatator.sockslibrary.base

import androidx.annotation.Keep

@Keep
data class OkResponse<T>(
    val code: Int,
    val msg: String,
    val data: T?,
    val info: String,
)
