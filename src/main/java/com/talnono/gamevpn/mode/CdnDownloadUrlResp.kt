/*
 * Holds a download URL together with the strings h_key, h_value and suffix, all non-null.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 1)
data class CdnDownloadUrlResp(
    val download_url: String,
    val h_key: String,
    val h_value: String,
    val suffix: String
)
