/*
 * Hides the one-key login SDK manager's loading indicator.
 */
package com.talnono.gamevpn.game.ui.user

import com.chuanglan.shanyan_sdk.OneKeyLoginManager

/**
 * 隐藏加载动画
 *
 * 隐藏加载动画
 */
fun hideLoadingSpinner() {
    OneKeyLoginManager.getInstance().setLoadingVisibility(false)
}
