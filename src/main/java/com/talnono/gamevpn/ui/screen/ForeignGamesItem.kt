/*
 * Draws one ServerData row with HotGameListItem2 and asks the view model for more foreign games
 * near the end of tempList. Because the LaunchedEffect is keyed on tempList.size, the check runs
 * on first composition and again whenever that size changes.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.viewmodel.TalnonoMainViewModel

class ForeignGamesItem(
    val items: List<ServerData>,
    val tempList: List<ServerData>,
    val viewModel: TalnonoMainViewModel
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val data = items[index]
        HotGameListItem2(
            data, index
        )
        // Load more games once one of the last items is shown
        LaunchedEffect(
            key1 = tempList.size,
            block = {
                if (tempList.size - index < 2) {
                    // For example, with 10 entries in tempList, index 9 gives 10 - 9 = 1, which is
                    // under 2, so the request fires.
                    viewModel.getForeignGameList()
                }
            }
        )
    }
}
