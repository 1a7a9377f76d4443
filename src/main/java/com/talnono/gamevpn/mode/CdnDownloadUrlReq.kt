/*
 * Request holding a single non-null package name string, pkg_name.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 1)
data class CdnDownloadUrlReq(val pkg_name: String)
