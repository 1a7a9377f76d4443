/*
 * Reacts to a tap on a banner page. It looks up the tapped item, logs it, records a
 * "boost_banner_click" event with the item's id and hands the item to acClick on the observer
 * fragment's activity.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.view.View
import androidx.fragment.app.Fragment
import com.talnono.gamevpn.game.model.ActivityGetData
import com.talnono.gamevpn.game.utils.acClick
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.widget.mzbanner.MZBannerView

class BannerClickListener(
    private val observer: BannerObserver,
    private val items: List<*>
) : MZBannerView.BannerPageClickListener{
    override fun onPageClick(view: View?, position: Int) {
        // Position indexes items directly, so each entry must be an ActivityGetData.Data or the
        // cast throws.
        val data = items[position] as ActivityGetData.Data
        "setBannerPageClickListener : $data".logD()
        observer.fragment.addBuriedPointEvent(
            "boost_banner_click",
            toString(data.id)
        )
        val fragment: Fragment = observer.fragment
        val activity = fragment.requireActivity()
        activity.acClick(data)
    }
}
