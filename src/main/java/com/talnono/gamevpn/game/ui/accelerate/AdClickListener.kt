/*
 * Reacts to a tap on a MoveLayout by logging the boost_click_ad tracking event, then handing this
 * ad's data to acClick.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.model.ActivityGetData
import com.talnono.gamevpn.game.utils.acClick
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.widget.MoveLayout

internal class AdClickListener(
    private val activity: AccelerateActivity,
    private val data: ActivityGetData.Data
) : MoveLayout.ClickMoveLayout {
    override fun onClickMoveLayout() {
        // The tap is recorded before acClick runs.
        activity.addBuriedPointEvent("boost_click_ad")
        activity.acClick(data)
    }

}
