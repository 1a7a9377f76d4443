/*
 * Logs a main_banner_show event each time the home carousel reaches a new page. The fragment's
 * lastIndex holds the last page logged between calls. The other page callbacks do nothing.
 */
package com.talnono.gamevpn.game.ui.games

import androidx.viewpager.widget.ViewPager
import com.talnono.gamevpn.game.model.ActivityGetData
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.toString

/**
 * 首页轮播翻页：每换到一页记一次 main_banner_show
 */
class CarouselPageChange(
    private val data: ActivityGetData?,
    private val fragment: HomeGamesFragment
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // onPageScrolled fires many times per drag; comparing with lastIndex logs each page once.
        if (fragment.lastIndex != position) {
            fragment.lastIndex = position
            // A position past the end of data.list throws from get.
            addBuriedPointEvent("main_banner_show", data?.list?.get(position)?.id.toString())
        }
    }

    override fun onPageSelected(position: Int) {
    }
}
