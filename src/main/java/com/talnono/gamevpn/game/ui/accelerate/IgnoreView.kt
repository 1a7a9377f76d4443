package com.talnono.gamevpn.game.ui.accelerate

import android.view.View

/**
 * 忽略点击的空操作监听。
 */
fun AccelerateActivity.ignoreView(@Suppress("UNUSED_PARAMETER") view: View) {}
