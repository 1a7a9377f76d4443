/*
 * Renders one book-game row by index and asks the view model for more book games once that row is
 * near the end of the loaded list.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.viewmodel.TalnonoMainViewModel

internal class BookGamesListItem(
    private val items: List<ServerData>,
    private val tempList: List<ServerData>,
    private val viewModel: TalnonoMainViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        HotGameListItem2(item, index, false)
        LaunchedEffect(tempList.size) {
            // The effect is keyed on tempList.size, so it runs again after each load; with size
            // 10, index 9 loads more (10 - 9 = 1) but index 8 does not (2).
            if (tempList.size - index < 2) {
                viewModel.getBookGameList()
            }
        }
    }
}
