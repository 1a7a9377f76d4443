/*
 * Draws the grid cell at an index as a ServerItemView; the cast throws for any null or non-Server
 * item.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.talnono.gamevpn.mode.NsGameData

/**
 * 服务器网格项 Composable
 */
class ServerItemComposable(private val items: List<Any?>) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val capturedItem = items[index] as NsGameData.Server
        ServerItemView(capturedItem)
    }
}
