package com.talnono.gamevpn.game.ui.accelerate

/**
 * What the zone-picker callback of AccelerateFragment.initView reaches: the fragment.
 */
internal class InitView4(val fragment: AccelerateFragment)
