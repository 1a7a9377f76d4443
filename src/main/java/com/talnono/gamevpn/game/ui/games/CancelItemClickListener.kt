/*
 * Item click listener that shows a short toast for any row, ignoring the adapter, view and
 * position it receives; the fragment must be attached.
 */
package com.talnono.gamevpn.game.ui.games

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.talnono.gamevpn.game.utils.showToast

class CancelItemClickListener(private val fragment: HomeGamesFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        "已取消预约".showToast(fragment.requireContext(),false)
    }
}
