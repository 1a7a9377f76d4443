/*
 * Click action, shaped as () -> Unit, that opens AccelerateActivity for a single HomeGameData and
 * afterwards logs a "speedlist_boost_click" event with the game's app name.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.content.Intent
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.toString

class SpeedListBoostClick(private val fragment: AccelerateNewFragment, private val data: HomeGameData):
    () -> Unit {
    override fun invoke() {
        // requireActivity throws when the fragment has no activity, so this must only run while it
        // is attached.
        fragment.requireActivity().let {
            it.startActivity(Intent(it, AccelerateActivity::class.java).apply {
                // The game is handed to the new activity under the "data" extra key.
                putExtra("data", data)
            })
            it.overridePendingTransition(2130771981, 2130771983)
            fragment.requireActivity().overridePendingTransition(0,0)
        }
        fragment.addBuriedPointEvent("speedlist_boost_click", data.app_name.toString())
    }
}
