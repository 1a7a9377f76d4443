/*
 * Keeps the board tab highlight in step with the ViewPager2 page, and logs an analytics event for
 * the board the user moved to.
 */
package com.talnono.gamevpn.game.ui.games

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.talnono.gamevpn.game.utils.addBuriedPointEvent

class BoardPageChangeCallback(
    private val fragment: HomeGamesFragment,
    list: MutableList<View?>?,
    private val viewLists: List<View>
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.setViewSelected(viewLists, position)

        // Only pages 0 to 2 send an event; a higher position still updates the selection but logs
        // nothing.
        when(position){
            0 -> addBuriedPointEvent("lead_click_latest")
            1 -> addBuriedPointEvent("lead_click_hot")
            2 -> addBuriedPointEvent("lead_click_pre")
        }
    }

}
