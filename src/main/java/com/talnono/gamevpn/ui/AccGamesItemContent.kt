/*
 * Adds one lazy row per ServerData, each drawn by AccGameListItem.
 */
package com.talnono.gamevpn.ui

import androidx.compose.foundation.lazy.LazyListScope
import com.talnono.gamevpn.mode.ServerData

fun LazyListScope.AccGamesItemContent(items: MutableList<ServerData>) {
    // Row keys come from game_id, so each game_id must be unique in the list.
    items(
        count = items.size,
        key = ItemKeyOf(GameIdKey, items),
        contentType = ItemContentTypeOf(NoContentType, items)
    ) { index ->
        AccGameListItem(items[index])
    }
}
