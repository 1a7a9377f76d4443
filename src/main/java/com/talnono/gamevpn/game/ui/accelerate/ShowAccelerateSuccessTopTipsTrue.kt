package com.talnono.gamevpn.game.ui.accelerate

/**
 * Shows the success tips on the fragment.
 */
internal fun showAccelerateSuccessTopTipsTrue(fragment: AccelerateFragment) {
    fragment.showAccelerateSuccessTopTips(true)
}
