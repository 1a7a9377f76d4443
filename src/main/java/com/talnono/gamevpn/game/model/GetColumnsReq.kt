/*
 * Request body for one page of columns, with page_size items per page.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class GetColumnsReq(
    val page: Int,
    val page_size: Int,
)
