package com.talnono.gamevpn.game.ui.accelerate

import android.content.DialogInterface
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.toString

/**
 * Logs the stop event with the current timer value before the button is reset and the toggle runs.
 */
internal class AccelerateFragmentInitView5ApplyLambda1(private val holder: InitView5): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        addBuriedPointEvent("boost_stop_click", holder.fragment.mViewModel.timerNow.toString())
        holder.fragment.btnStatus = AccelerateFragment.StartBtnStatus.ACCELERATE_INIT
        holder.fragment.toggle()
    }
}
