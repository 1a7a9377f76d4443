/*
 * Choujiang result carrying one nullable pos, so callers must handle null.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class ChoujiangResultData(
    val pos:Int?,
)
