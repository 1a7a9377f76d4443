/*
 * Single-field record whose q may be left out at construction.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class EmptyPostReqData(
    val q: String = "",
)
