/*
 * Launches the accelerate screen for a game zone: the game, the activity and a callback go to
 * ZoneClick, and the callback starts AccelerateActivity with the game under the data extra, then
 * sets the transition animations.
 */
package com.talnono.gamevpn.game.ui.games

import android.content.Intent
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.accelerate.AccelerateActivity
import com.talnono.gamevpn.game.utils.ZoneClick

class ZoneClickHandler(
    private val owner: GamesRecommendFragment,
    private val gameList: List<HomeGameData>
) : Function1<HomeGameData, Unit> {
    override fun invoke(data: HomeGameData) {
        data.ZoneClick(owner.requireActivity()) {
            owner.requireActivity().let {
                val intent = Intent(it, AccelerateActivity::class.java)
                intent.putExtra("data", data)
                it.startActivity(intent)
                // enter / exit animation resources
                it.overridePendingTransition(2130771981, 2130771983)
                owner.requireActivity().overridePendingTransition(0, 0)
            }
        }
    }
}
