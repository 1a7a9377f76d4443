/*
 * Runs an Alipay payment for an order and turns the SDK result map into toasts, event reports and
 * a heartbeat refresh. The order's ret string goes to PayTask.payV2, and the resultStatus and memo
 * entries then pick one of three branches: success, error or cancel.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.toJsonString
import app.repository.suspend.productState
import app.repository.suspend.refreshHeartBeat
import com.alipay.sdk.app.PayTask
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.mode.OrderDataV2
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.reportRechargeEvent
import com.talnono.gamevpn.util.reportStoreEvent

internal suspend fun AliPayOrderHandler(orderData: OrderDataV2?) {
    val result = PayTask(MainActivity.getInstance()).payV2(orderData?.ret, true)
    "result : $result".logDebug()
    when {
        // Only resultStatus "9000" counts as success, and it wins even if a memo is also present.
        result["resultStatus"] == "9000" -> {
            PayResultSuccessToast()
            oppoUpLoad(7)
            refreshHeartBeat()
        }
        // Any other status with a non-null memo is reported as an error, and one with no memo
        // falls through to cancel.
        result["memo"] != null -> {
            // With no product set, combo and amount are sent as the text "null".
            val product = productState.value
            reportRechargeEvent("Recharge_result_error", mapOf(
                "isVip" to HomeViewState.vipActive.value.toString(),
                "combo" to product?.productName.toString(),
                "amount" to product?.productPrice.toString(),
                "status" to "支付宝",
                "error" to result["memo"].toString()
            ).toString())
            reportStoreEvent("store__buy_result", mapOf(
                "isSuccess" to false,
                "error" to result["memo"].toString()
            ).toJsonString())
            PayResultNoop()
        }
        else -> {
            reportStoreEvent("store__buy_result", mapOf(
                "isSuccess" to false,
                "error" to "支付取消"
            ).toJsonString())
            PayCancelToast()
        }
    }
}
