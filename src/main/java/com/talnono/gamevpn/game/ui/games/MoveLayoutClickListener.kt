/*
 * Handles a tap on the floating MoveLayout: it records main_slide_click with the bound entry's id,
 * then passes that same entry to the hosting activity's acClick.
 */
package com.talnono.gamevpn.game.ui.games

import com.talnono.gamevpn.game.model.ActivityGetData
import com.talnono.gamevpn.game.utils.acClick
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.widget.MoveLayout

class MoveLayoutClickListener(
    private val owner: GamesRecommendFragment,
    private val data: ActivityGetData.Data
) : MoveLayout.ClickMoveLayout {
    override fun onClickMoveLayout() {
        owner.addBuriedPointEvent(
            "main_slide_click",
            data.id.toString()
        )
        owner.requireActivity().acClick(
            data
        )
    }
}
