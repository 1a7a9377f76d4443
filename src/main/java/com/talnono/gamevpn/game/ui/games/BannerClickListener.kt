/*
 * Handles a tap on a home banner page: it records a main_click_banner event with that banner's id,
 * then hands the same banner entry to the hosting activity's acClick.
 */
package com.talnono.gamevpn.game.ui.games

import android.view.View
import com.talnono.gamevpn.game.model.ActivityGetData
import com.talnono.gamevpn.game.utils.acClick
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.widget.mzbanner.MZBannerView

class BannerClickListener(
    private val owner: GamesRecommendFragment,
    private val banners: List<ActivityGetData.Data>
) : MZBannerView.BannerPageClickListener {
    /**
     * position indexes banners directly, so the list must line up with the pages the banner view
     * shows.
     */
    override fun onPageClick(view: View?, position: Int) {
        owner.addBuriedPointEvent(
            "main_click_banner",
            banners[position].id.toString()
        )
        owner.requireActivity().acClick(
            banners[position]
        )
    }
}
