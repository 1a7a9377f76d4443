/*
 * Pays for a WebProduct through Alipay once an order exists. It takes the order's outOrderSn, asks
 * the charge repository for the signed Alipay parameters, then runs the SDK and reports the
 * outcome. The serial is saved in productOrder and ChargeData.orderSn before the repository call.
 * productResult receives 1 on success, or 0 on failure or cancellation, together with that serial.
 * On success, config is reloaded for the product and a page refresh is scheduled.
 */
package com.talnono.gamevpn.game.ui.user

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.ChannelData
import com.talnono.gamevpn.game.model.OrderData
import com.talnono.gamevpn.game.model.PayData
import com.talnono.gamevpn.game.model.WebProduct
import com.talnono.gamevpn.game.ui.user.charge.ChargeData
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.addChannelActive
import com.talnono.gamevpn.game.utils.logD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun WebViewModel.createAliPayOrderResult(activity: WebViewActivity, product: WebProduct, orderData: OrderData?,scope: CoroutineScope) {
    // If the order or its outOrderSn is null, nothing is stored and the function returns before
    // any payment starts.
    val outTradeNo = orderData?.data?.outOrderSn?.also {
        productOrder = it
    } ?: return
    ChargeData.orderSn = outTradeNo
    when (val payAliResult = chargeRepsitory.creatAliPay(PayData(outTradeNo))) {
        is YResult.Success -> {
            val result = payAliResult.data
            logD("createAliPayOrder:" + result)
            val alipay = PayTask(activity)
            // The signed order string is read from the nested params.params field of the
            // repository result.
            val payResult: Map<String, String> = alipay.payV2(result?.params?.params.toString(), true)
            logD("result:" + payResult)
            if (payResult["resultStatus"] == "9000") {
                // 支付返回成功码
                addBuriedPointEvent("store_click_buy_result", product?.productName.toString())
                mException.postValue(Throwable("支付成功"))
                // The product id is passed as an Int, or as null when the product has no id.
                getConfigData(product?.id?.toInt())
                addChannelActive(ChannelData.TYPE_PAY, "1")
                // productResult is optional; when it is unset no callback fires, but the message
                // and the refresh still happen.
                productResult?.invoke(1, productOrder)

                /**支付成功后，延时刷新页面*/
                scope.launch {
                    delay(1000)
                    refresh(activity)
                }
            } else if (payResult["memo"] != null) {
                // 其他状态值则为支付失败
                mException.postValue(Throwable(payResult["memo"].toString()))
                productResult?.invoke(0, productOrder)
            } else {
                productResult?.invoke(0, productOrder)
                addBuriedPointEvent("store_click_buy_result", "取消了支付")
                mException.postValue(Throwable("支付取消"))
            }
        }
        is YResult.Error -> {
            payAliResult.exception.message
        }
    }
}
