package com.talnono.gamevpn.game.ui.accelerate

/**
 * What the success-tips steps of AccelerateFragment.viewTpConnectSuccess reach: the fragment.
 */
internal class ViewTpConnectSuccess1(val fragment: AccelerateFragment)
