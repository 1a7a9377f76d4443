/*
 * Tells the given adapter that all its data changed, each time this Runnable runs.
 */
package com.talnono.gamevpn.game.ui.games

import com.chad.library.adapter.base.BaseQuickAdapter

class AdapterRefreshRunnable(
    private val adapter: BaseQuickAdapter<*, *>
) : Runnable {
    override fun run() {
        adapter.notifyDataSetChanged()
    }
}
