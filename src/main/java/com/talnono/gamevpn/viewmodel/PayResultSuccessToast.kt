/*
 * Shows the payment-success toast on the main dispatcher, for Alipay's success status.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PayResultSuccessToast() = withContext(Dispatchers.Main) {
    showToast("支付成功")
}
