package com.talnono.gamevpn.game.ui.accelerate

/**
 * Hides the success tips on the holder's fragment.
 */
internal fun showAccelerateSuccessTopTipsFalse(holder: ViewTpConnectSuccess1) {
    holder.fragment.showAccelerateSuccessTopTips(false)
}
