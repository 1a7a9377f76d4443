/*
 * Draws one lazy-list row by casting the entry at the index to ServerData and passing it, with the
 * index, to HotGameListItem2.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.talnono.gamevpn.mode.ServerData

internal class GameToolListItemContent(
    private val items: List<Any?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val it = items[index] as ServerData
        HotGameListItem2(it, index)
    }
}
