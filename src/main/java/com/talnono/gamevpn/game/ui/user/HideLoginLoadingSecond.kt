/*
 * Hides the one-key login SDK's loading indicator through the same singleton manager call.
 */
package com.talnono.gamevpn.game.ui.user

import com.chuanglan.shanyan_sdk.OneKeyLoginManager

fun hideLoginLoadingSecond() = OneKeyLoginManager.getInstance().setLoadingVisibility(false)
