/*
 * Hides the one-key login loading indicator; the body never actually suspends.
 */
package com.talnono.gamevpn.game.ui.user

import com.chuanglan.shanyan_sdk.OneKeyLoginManager

/**
 * 隐藏 loading
 */
internal suspend fun hideLoadingIndicator() {
    OneKeyLoginManager.getInstance().setLoadingVisibility(false)
}
