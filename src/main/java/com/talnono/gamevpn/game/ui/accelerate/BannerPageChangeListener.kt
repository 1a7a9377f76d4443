/*
 * Records a "boost_banner_show" event with the banner item's id while the pager scrolls; the
 * selection and scroll-state callbacks do nothing.
 */
package com.talnono.gamevpn.game.ui.accelerate

import androidx.viewpager.widget.ViewPager
import com.talnono.gamevpn.game.model.ActivityGetData
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.toString

class BannerPageChangeListener(
    private val observer: BannerObserver,
    private val items: List<*>
): ViewPager.OnPageChangeListener {
    /**
     * This runs on every scroll callback for the first visible page, so one swipe can record the
     * same item's id many times.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        observer.fragment.addBuriedPointEvent(
            "boost_banner_show",
            toString((items[position] as ActivityGetData.Data).id)
        )
    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
