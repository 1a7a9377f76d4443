/*
 * Confirm handler for stopping acceleration. It records a boost_stop_click event with the current
 * timer value as text, resets the start button to ACCELERATE_INIT, then calls toggle().
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.content.DialogInterface
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.toString

internal class StopAccelerateConfirmListener(private val fragment: AccelerateFragment): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        addBuriedPointEvent("boost_stop_click", fragment.mainViewModel.getTimerNow().toString())
        fragment.btnStatus = AccelerateFragment.StartBtnStatus.ACCELERATE_INIT
        fragment.toggle()
    }
}
