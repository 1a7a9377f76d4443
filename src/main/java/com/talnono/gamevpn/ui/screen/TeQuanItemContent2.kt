/*
 * Renders one lazy grid cell by taking the list entry at the given index and passing its title,
 * subtitle and icon to TequanItem.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

private class TeQuanItemContent2(private val list: List<TeQuanData>) :
    @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, i: Int) {
        // An index outside the list throws IndexOutOfBoundsException.
        list[i].run {
            TequanItem(title, subTitle, icon)
        }
    }

}
