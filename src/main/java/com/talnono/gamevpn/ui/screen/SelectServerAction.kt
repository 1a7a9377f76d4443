/*
 * Handles a tap on a server by recording the server's zh_name and id, then hiding the sheet.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState
import com.talnono.gamevpn.mode.IpPackageData
import com.talnono.gamevpn.viewmodel.UserCenterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SelectServerAction(
    private val model: UserCenterViewModel,
    private val server: IpPackageData.Games.GameServer,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        model.selectedServer.value = server.zh_name
        selectServerId = server.id
        // hide() suspends, so it runs in the given scope, and the selection is already stored
        // before the sheet starts to close.
        scope.launch {
            state.hide()
        }
    }
}
