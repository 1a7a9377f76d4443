/*
 * Stateless banner click listener whose onPageClick does nothing, so taps on pages are ignored.
 */
package com.talnono.gamevpn.game.ui.games

import android.view.View
import com.talnono.gamevpn.widget.mzbanner.MZBannerView

object InitBannerPageClickListener : MZBannerView.BannerPageClickListener {
    override fun onPageClick(view: View, position: Int) {//点击监听
    }
}
