package com.talnono.gamevpn.game.ui.accelerate

/**
 * Hides the success tips on the fragment.
 */
internal fun showAccelerateSuccessTopTipsFalse(fragment: AccelerateFragment) {
    fragment.showAccelerateSuccessTopTips(false)
}
