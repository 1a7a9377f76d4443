/*
 * Shows the order-fetch failure toast on the main dispatcher, passing true to showToast.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WechatOrderFailToast() = withContext(Dispatchers.Main) {
    showToast("获取订单失败", true)
}
