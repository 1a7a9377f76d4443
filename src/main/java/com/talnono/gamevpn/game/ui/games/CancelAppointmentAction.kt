/*
 * No-argument callback that shows a toast, clears the game's appointment flag and refreshes the
 * whole list; the toast needs the host fragment attached to a context.
 */
package com.talnono.gamevpn.game.ui.games

import com.chad.library.adapter.base.BaseQuickAdapter
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.utils.showToast

class CancelAppointmentAction(private val p: AppointmentHost, private val app: HomeGameData?, private val adapter: BaseQuickAdapter<*, *>) :
    Function0<Unit> {
    override fun invoke() {
        "已取消预约".showToast(p.fragment.requireContext(), false)
        app!!.appointment = false
        adapter.notifyDataSetChanged()
    }
}
