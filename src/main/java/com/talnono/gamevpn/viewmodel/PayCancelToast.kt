/*
 * Shows the payment-cancelled toast, switching to the main dispatcher for the UI call.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PayCancelToast() = withContext(Dispatchers.Main) {
    showToast("支付取消")
}
