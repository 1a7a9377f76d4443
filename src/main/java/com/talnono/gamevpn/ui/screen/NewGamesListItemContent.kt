/*
 * Draws new-game row i via HotGameListItem2 without the true argument the hot list passes, then
 * may load more new games.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.viewmodel.TalnonoMainViewModel

@Composable
fun LazyItemScope.NewGamesListItemContent(
    items: List<Any?>,
    tempList: List<ServerData>,
    viewModel: TalnonoMainViewModel,
    i: Int
) {
    val data = items[i] as ServerData
    HotGameListItem2(data, i)
    // Keyed on tempList.size, so the check reruns only after the list size changes.
    LaunchedEffect(key1 = tempList.size) {
        newGamesLoadMore(tempList, i, viewModel)
    }
}
