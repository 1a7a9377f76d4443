package com.talnono.gamevpn.game.ui.accelerate

/**
 * 空操作回调。
 */
fun AccelerateActivity.doNothing() {}
