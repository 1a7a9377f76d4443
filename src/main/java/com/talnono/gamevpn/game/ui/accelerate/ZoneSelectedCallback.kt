/*
 * Applies a chosen zone index. It syncs servers onto adapter items sharing the game's id, redraws
 * the list, shows the zone name and stores the game.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.widget.TextView
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.db.HomeGameData

internal class ZoneSelectedCallback(private val app: HomeGameData, private val fragment: AccelerateFragment): Function1<Int, Unit> {
    override fun invoke(which: Int) {
        fragment.cardAdapter.data.forEach {
            if (it.id == app.id) {
                it.servers = app.servers
            }
        }
        fragment.cardAdapter.notifyDataSetChanged()
        // Index 1 shows servers[1].zh_name, and a null servers list sets null text.
        fragment.view!!.findViewById<TextView>(R.id.textZone)?.text = app.servers?.get(which)?.zh_name
        fragment.mViewModel.updateGame(fragment.context, this.app)
    }
}
