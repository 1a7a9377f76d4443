/*
 * Stores the chosen game in the view model and in selectGameId, sets chargebottomSheetType to 3,
 * then opens the bottom sheet; invoke runs the same steps as a callback.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState
import com.talnono.gamevpn.mode.IpPackageData
import com.talnono.gamevpn.viewmodel.UserCenterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GameSelectAction(
    private val viewModel: UserCenterViewModel,
    private val game: IpPackageData.Games,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
):Function0<Unit> {
    fun onGameSelected(){
        viewModel.selectedGame.value = game
        selectGameId = game.game_id
        chargebottomSheetType.value = 3
        // show() suspends, so it runs in the given scope after the state writes.
        coroutineScope.launch {
            sheetState.show()
        }
    }
    override fun invoke(){
        this.onGameSelected()
    }
}
