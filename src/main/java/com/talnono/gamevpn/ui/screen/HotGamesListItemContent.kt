/*
 * Draws hot-game row i via HotGameListItem2, then may trigger loading further hot games.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.viewmodel.TalnonoMainViewModel

@Composable
fun LazyItemScope.HotGamesListItemContent(
    items: List<Any?>,
    tempList: List<ServerData>,
    viewModel: TalnonoMainViewModel,
    i: Int
) {
    val data = items[i] as ServerData
    HotGameListItem2(data, i, true)
    // Keyed on tempList.size, so the check reruns only after the list size changes.
    LaunchedEffect(key1 = tempList.size) {
        hotGamesLoadMore(tempList, i, viewModel)
    }
}
