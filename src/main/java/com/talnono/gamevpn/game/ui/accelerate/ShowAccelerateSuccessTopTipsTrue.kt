package com.talnono.gamevpn.game.ui.accelerate

/**
 * Shows the success tips on the holder's fragment.
 */
internal fun showAccelerateSuccessTopTipsTrue(holder: ViewTpConnectSuccess1) {
    holder.fragment.showAccelerateSuccessTopTips(true)
}
