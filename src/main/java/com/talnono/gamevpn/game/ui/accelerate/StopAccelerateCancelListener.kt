package com.talnono.gamevpn.game.ui.accelerate

import android.content.DialogInterface

/**
 * Stateless, so a single object can serve as the listener for every dialog.
 */
internal object StopAccelerateCancelListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Nothing to do; the dialog just closes
    }
}
