/*
 * Records a main_banner_show event whenever the home banner moves to a new page index, using
 * lastIndex and isMainBannerShow that it shares with the owning fragment; the other two callbacks
 * do nothing.
 */
package com.talnono.gamevpn.game.ui.games

import androidx.viewpager.widget.ViewPager
import com.talnono.gamevpn.game.model.ActivityGetData
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.toString

class BannerPageChangeListener(
    private val owner: GamesRecommendFragment,
    private val banners: List<ActivityGetData.Data>
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // onPageScrolled fires many times per swipe, so comparing with lastIndex logs once per
        // change, e.g. lastIndex 0 then positions 0, 0, 1, 1 logs only at the first 1.
        if (owner.lastIndex != position) {
            owner.lastIndex = position
            // lastIndex is updated even while the show flag is off, so that page is not logged
            // later when the flag turns on.
            if (owner.isMainBannerShow) {
                owner.addBuriedPointEvent(
                    "main_banner_show",
                    banners[position].id.toString()
                )
            }
        }
    }

    override fun onPageSelected(position: Int) {
    }
}
