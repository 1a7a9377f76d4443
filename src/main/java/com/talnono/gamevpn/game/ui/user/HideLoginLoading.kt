/*
 * Hides the one-key login SDK's loading indicator by passing false to its singleton manager.
 */
package com.talnono.gamevpn.game.ui.user

import com.chuanglan.shanyan_sdk.OneKeyLoginManager

fun hideLoginLoading() = OneKeyLoginManager.getInstance().setLoadingVisibility(false)
