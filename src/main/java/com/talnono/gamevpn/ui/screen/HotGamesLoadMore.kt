/*
 * Calls getHotGameList when index is tempList's last position or beyond.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.viewmodel.TalnonoMainViewModel

suspend fun hotGamesLoadMore(
    tempList: List<ServerData>,
    index: Int,
    viewModel: TalnonoMainViewModel
) {
    // With size 10, index 9 loads but index 8 doesn't.
    if (tempList.size - index < 2) {
        viewModel.getHotGameList()
    }
}
