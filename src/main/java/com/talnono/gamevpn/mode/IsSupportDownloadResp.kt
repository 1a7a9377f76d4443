/*
 * Holds one non-null integer flag saying whether downloading is supported.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class IsSupportDownloadResp(
    val is_support: Int //是否支持下载
)
