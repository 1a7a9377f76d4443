/*
 * Turns an item click into an error report: the fragment's onError gets a Throwable whose message
 * is the clicked position, for example "3".
 */
package com.talnono.gamevpn.game.ui.games

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class ErrorItemClickListener(private val fragment: HomeGamesFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        fragment.onError(Throwable(position.toString()))
    }
}
