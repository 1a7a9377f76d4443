/*
 * Opens the detail screen for a tapped game icon: it logs a debug line, records
 * main_click_game_info_suc, then starts GameDetailActivity for a result, with the game's id,
 * zh_name and the whole game object in the extras.
 */
package com.talnono.gamevpn.game.ui.games

import android.content.Intent
import android.os.Bundle
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.games.detail.GameDetailActivity
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.logD

class GameInfoClickHandler(
    private val owner: GamesRecommendFragment,
    private val gameList: List<HomeGameData>
) : Function1<HomeGameData, Unit> {
    override fun invoke(game: HomeGameData) {
        "图标点击".logD()
        owner.addBuriedPointEvent(
            "main_click_game_info_suc"
        )
        val bundle = Bundle()
        bundle.putString("id", game.id)
        bundle.putString("title", game.zh_name)
        bundle.putSerializable("data", game)
        // With no attached activity the launch is skipped, so the tap only records the event.
        if (owner.activity != null) {
            val intent = owner.activity?.let {
                Intent(it, GameDetailActivity::class.java).apply { putExtras(bundle) }
            }
            owner.startActivityForResult(intent!!, GamesRecommendFragment.request_code_start)
        }
    }
}
