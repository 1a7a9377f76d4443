/*
 * Applies a successful appointment to the fragment. It shows a tips dialog with the game's name
 * and switches the start button to YUYUE_CANCEL. It marks the game and each adapter item with its
 * id as appointed, redraws the list and stores the game through the view model.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.widget.YuyueTipsDialog

internal class AppointGameSuccessAction(private val game: HomeGameData, private val owner: AccelerateFragment): Function0<Unit> {
    override fun invoke() {
        val tipsDialog = YuyueTipsDialog(this.game.zh_name ?: "")
        tipsDialog.show(owner.requireActivity().supportFragmentManager, "")
        owner.btnStatus = AccelerateFragment.StartBtnStatus.YUYUE_CANCEL
        this.game.appointment = true
        owner.cardAdapter.data.forEach {
            if (it.id == game.id) {
                it.appointment = true
            }
        }
        owner.cardAdapter.notifyDataSetChanged()
        owner.mViewModel.updateGame(
            owner.context,
            this.game
        )
    }
}
