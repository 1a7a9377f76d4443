/*
 * Request body for one page of a column's games, picked by column_id.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class GetColumnGamesReq(
    val column_id: Int,
    val page: Int,
    val page_size: Int,
)
