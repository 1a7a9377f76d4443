/*
 * Renders one more-page row by index with the shared game row composable. Unlike the book list, it
 * never asks for more data.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.talnono.gamevpn.mode.ServerData

internal class MoreListPageItem(
    private val items: List<ServerData>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        HotGameListItem2(item, index, false)
    }
}
