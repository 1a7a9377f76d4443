/*
 * Wraps a single non-null list of IP address strings named ip.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class IpListResp(
    val ip: List<String>
)
