/*
 * Draws one grid cell by passing the title, subTitle and icon of the TeQuanData at the given index
 * to TequanItem, without using the grid scope.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

private class TeQuanGridItemContent(
    private val items: List<TeQuanData>,
) : @Composable ((LazyGridItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(itemScope: LazyGridItemScope, index: Int) {
        val data = items[index]
        TequanItem(data.title, data.subTitle, data.icon)
    }
}
