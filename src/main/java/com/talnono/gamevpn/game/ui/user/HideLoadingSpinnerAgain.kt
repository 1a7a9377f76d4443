/*
 * Turns off the one-key login SDK's loading indicator, like hideLoadingSpinner.
 */
package com.talnono.gamevpn.game.ui.user

import com.chuanglan.shanyan_sdk.OneKeyLoginManager

/**
 * 隐藏加载动画
 *
 * 隐藏加载动画
 */
fun hideLoadingSpinnerAgain() {
    OneKeyLoginManager.getInstance().setLoadingVisibility(false)
}
