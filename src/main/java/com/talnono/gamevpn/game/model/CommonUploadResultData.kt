/*
 * Upload result with a code, info, result text and success flag, all nullable.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class CommonUploadResultData(
    val code: Int?,
    val info: String?,
    val result: String?,
    val success: Boolean?
)
