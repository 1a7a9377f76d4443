/*
 * Click handler for one server entry. It stores the server's zh_name in the view model and its id
 * in the top-level selectServerId, then closes the bottom sheet.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState
import com.talnono.gamevpn.mode.IpPackageData
import com.talnono.gamevpn.viewmodel.UserCenterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChooseDuxiangServerClick(private val viewModel: UserCenterViewModel,
                               private val server: IpPackageData.Games.GameServer,
                               private val scope: CoroutineScope,
                               private val state: ModalBottomSheetState,): () -> Unit {
    override fun invoke() {
        viewModel.selectedServer.value = server.zh_name
        selectServerId = server.id
        // hide() suspends during the animation, so it is launched in the given scope.
        scope.launch {
            state.hide()
        }
    }
}
