/*
 * Lazy grid item renderer that casts the entry at the given index to NsGameData.Server and draws
 * it with ServerItemView.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.talnono.gamevpn.mode.NsGameData

private class NsBsChooseItemContent(
    private val items: List<Any?>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Throws ClassCastException if the entry is null or not a Server.
        val data = items[index] as NsGameData.Server
        ServerItemView(data)
    }
}
