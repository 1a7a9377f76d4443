/*
 * Undoes an appointment on the fragment. It shows a toast and sets the start button back to YUYUE.
 * It clears the appointed flag on the game and on adapter items sharing its id, redraws the list
 * and stores the game.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.utils.showToast

internal class CancelAppointGameSuccessAction(private val game: HomeGameData, private val owner: AccelerateFragment): Function0<Unit> {
    override fun invoke() {
        "已取消预约".showToast(owner.requireContext())
        owner.btnStatus = AccelerateFragment.StartBtnStatus.YUYUE
        this.game.appointment = false
        owner.cardAdapter.data.forEach {
            if (it.id == game.id) {
                it.appointment = false
            }
        }
        owner.cardAdapter.notifyDataSetChanged()
        owner.mViewModel.updateGame(
            owner.context,
            this.game
        )
    }
}
