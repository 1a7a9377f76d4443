/*
 * Renders one hot-games column by index and picks a layout from the item's show type.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.talnono.gamevpn.mode.GameColumRespData

internal class HotGamesListItem(
    private val items: List<GameColumRespData>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Indexing throws if index is outside items, so the list must report the same item count
        // as this list.
        val item = items[index]
        // Unknown show types render nothing
        when (item.show_type) {
            // Show types 10, 20 and 30 each have their own composable.
            10 -> gameListType10(item)
            20 -> gameListType20(item)
            30 -> gameListType30(item)
        }
    }
}
