/*
 * Callback that shows a tips dialog naming the game, or with empty text when zh_name is null, then
 * sets the game's appointment flag; invoke needs the host fragment attached to an activity.
 */
package com.talnono.gamevpn.game.ui.games

import androidx.fragment.app.DialogFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.widget.YuyueTipsDialog

class AppointmentAction(
    private val p: AppointmentHost,
    private val app: HomeGameData?,
    private val adapter: BaseQuickAdapter<*, *>
) : Function0<Unit> {
    override fun invoke() {
        //通用提示
        val zhName = app!!.zh_name
        val dialog: DialogFragment = YuyueTipsDialog(if (zhName == null) "" else zhName)
        dialog.show(p.fragment.requireActivity().supportFragmentManager, "")

        app.appointment = true
        // A full refresh rebinds every row, so the new flag shows without knowing the item's
        // position.
        adapter.notifyDataSetChanged()
    }
}
