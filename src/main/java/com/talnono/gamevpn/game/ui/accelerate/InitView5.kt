package com.talnono.gamevpn.game.ui.accelerate

/**
 * What the stop-confirm callback of AccelerateFragment.initView reaches: the fragment.
 */
internal class InitView5(val fragment: AccelerateFragment)
