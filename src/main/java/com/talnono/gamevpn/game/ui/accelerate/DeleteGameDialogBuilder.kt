/*
 * Fills in a CommonDialogBuilder that asks the user to confirm removing the game at one adapter
 * position. On confirm, if that game is the one currently connected and the connection can be
 * stopped, only a toast is shown. Otherwise, on an IO coroutine, an event is logged, the row is
 * deleted through the DAO, the fragment's view model refreshes games and servers, and the app name
 * is appended to UserInfo.localGameDelete.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.gameChooseDao
import com.talnono.gamevpn.game.utils.showRoundToast
import com.talnono.gamevpn.widget.CommonDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteGameDialogBuilder(
    private val fragment: AccelerateNewFragment,
    private val adapter: BaseQuickAdapter<*, *>,
    private val position: Int
) : (CommonDialogBuilder) -> Unit {
    override fun invoke(builder: CommonDialogBuilder) {
        builder.content = "确认从列表删除此游戏吗"
        builder.negativeBtn = { }
        builder.positiveText = "确认删除"
        builder.positiveColor = Color.parseColor("#00D4B7")
        // The item is looked up only when confirm is pressed, so position must still point at the
        // same HomeGameData; the cast throws if it points at another type.
        builder.positiveBtn = {
            val gameData = adapter.getItem(position) as HomeGameData
            val state = HomeLiveData.connectionState
            // The game currently being accelerated cannot be removed
            if (state.canStop && HomeLiveData.connectedGameId == gameData.id) {
                "请先断开加速再删除游戏！".showRoundToast(fragment.requireContext())
            } else {
                CoroutineScope(Dispatchers.IO).launch {
                    fragment.addBuriedPointEvent("boost_games_setting_remove")
                    // The ?. skips the delete when no DAO is returned, but the refresh and the
                    // name append below still run.
                    fragment.requireContext().gameChooseDao()?.delete(gameData)
                    fragment.mViewModel.refreshGamesServers(fragment.requireContext())
                    // Each removal adds a space and the name, for example "a" becomes "a Pubg", so
                    // the string grows every time and repeats any name deleted more than once.
                    UserInfo.localGameDelete = UserInfo.localGameDelete + " " + gameData.app_name
                }
            }
        }
    }
}
