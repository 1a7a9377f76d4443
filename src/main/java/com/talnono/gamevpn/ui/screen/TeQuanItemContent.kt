/*
 * Draws one list item for a single fixed TeQuanData by passing its title, subTitle and icon to
 * TequanItem, without using the item scope.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class TeQuanItemContent(
    private val data: TeQuanData,
) : @Composable ((LazyItemScope) -> Unit) {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        TequanItem(data.title, data.subTitle, data.icon)
    }
}
