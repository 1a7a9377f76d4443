/*
 * Calls getNewGameList when index is tempList's last position or beyond.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.viewmodel.TalnonoMainViewModel

suspend fun newGamesLoadMore(
    tempList: List<ServerData>,
    index: Int,
    viewModel: TalnonoMainViewModel
) {
    // An empty tempList with index 0 gives 0 - 0 < 2, so it still loads.
    if (tempList.size - index < 2) {
        viewModel.getNewGameList()
    }
}
