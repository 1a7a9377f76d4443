/*
 * Opens the tapped banner entry in WebViewActivity with its title and link_html as extras, then
 * plays an upward slide transition and records an analytics event with the entry's id. The banner
 * position indexes straight into data.list, so that list must hold at least position+1 entries.
 */
package com.talnono.gamevpn.game.ui.games

import android.content.Intent
import android.view.View
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.model.ActivityGetData
import com.talnono.gamevpn.game.ui.user.WebViewActivity
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.widget.mzbanner.MZBannerView

class BannerItemClickListener(private val data: ActivityGetData?, private val p: BannerClickHost) :
    MZBannerView.BannerPageClickListener {
    override fun onPageClick(view: View, position: Int) {//点击监听
        val i = Intent(p.fragment.requireActivity(), WebViewActivity::class.java)
        i.putExtra("title", data!!.list!![position].title)
        i.putExtra("url", data.list!![position].link_html)
        logD("URL： " + data.list!![position].link_html)
        p.fragment.startActivity(i)
        // Called right after startActivity so that this animation replaces the default one for the
        // launch.
        p.fragment.requireActivity().overridePendingTransition(
            R.anim.activity_up_in,
            R.anim.activity_up_out
        )
        addBuriedPointEvent("main_click_banner", data.list!![position].id.toString())
    }
}
