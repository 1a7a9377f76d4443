/*
 * Request body pairing an id with a page number; @Keep preserves its field names.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class MoreGameListReq(
    val id: Int,
    val page: Int,
)
