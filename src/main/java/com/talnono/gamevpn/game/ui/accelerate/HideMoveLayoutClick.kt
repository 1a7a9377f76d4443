/*
 * Click handler that hides the activity's MoveLayout, looking it up by id on each click rather
 * than caching it.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.view.View

import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.widget.MoveLayout

internal class HideMoveLayoutClick(private val activity: AccelerateActivity) : (View) -> Unit {

    override fun invoke(it: View) {
        activity.findViewById<MoveLayout>(R.id.moveLayout).hide()
    }

}
