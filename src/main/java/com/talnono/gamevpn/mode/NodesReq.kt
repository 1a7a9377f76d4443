/*
 * Request body whose four fields are all optional and default to null.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class NodesReq(
    val ids: List<Int>? = null,
    val node_id: Int? = null,
    val limit: String? = null,
    val nodeTypes: List<Int>? = null,
)
