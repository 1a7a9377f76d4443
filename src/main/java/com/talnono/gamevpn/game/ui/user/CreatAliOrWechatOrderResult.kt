/*
 * Runs the client-side payment for an order the server has already prepared, choosing Alipay or
 * WeChat by a numeric pay-way code. Both paths store the order serial in verifyGameOrderSn, which
 * is set to an empty string whenever payment fails, is cancelled or cannot start. Every failure or
 * cancellation message goes out through mException. Alipay is handled here from start to finish
 * because PayTask.payV2 blocks, so callers must stay off the main thread. WeChat only sends a
 * request and records the serial after a short pause.
 */
package com.talnono.gamevpn.game.ui.user

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.talnono.gamevpn.game.model.ChannelData
import com.talnono.gamevpn.game.model.PayGameResultData
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.addChannelActive
import com.talnono.gamevpn.game.utils.logD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun WebViewModel.creatAliOrWechatOrderResult(activity: WebViewActivity, payWay: Int, payResult: PayGameResultData?,scope: CoroutineScope) {
    when(payWay){
        10 -> {
            val alipay = PayTask(activity)
            // The true argument lets the SDK show its loading dialog; the call returns only once
            // the user has left the Alipay flow.
            val result: Map<String, String> = alipay.payV2(payResult?.params, true)
            logD("result:" + result)
            // Only status 9000 counts as success; any other status that has a memo is a failure,
            // and no memo at all is treated as a cancellation.
            if (result["resultStatus"] == "9000") {
                // 支付返回成功码
                verifyGameOrderSn = payResult?.sn.toString()

                mException.postValue(Throwable("支付成功"))
                addChannelActive(ChannelData.TYPE_PAY, "1")

                /**支付成功后，延时刷新页面*/
                scope.launch {
                    delay(1000)
                    refresh(activity)
                }
            } else if (result["memo"] != null) {
                // 其他状态值则为支付失败
                mException.postValue(Throwable(result["memo"].toString()))
                verifyGameOrderSn = ""
            } else {
                verifyGameOrderSn = ""
                addBuriedPointEvent("store_click_buy_result", "取消了支付")
                mException.postValue(Throwable("支付取消"))
            }
        }
        20 -> {
            logD("createWechatpayOrder:" + payResult)
            val wxapi: IWXAPI = WXAPIFactory.createWXAPI(activity, null)
            // Without the WeChat app no request can be sent, so the serial is cleared and the
            // function returns early.
            if (!wxapi.isWXAppInstalled) {
                verifyGameOrderSn = ""
                mException.postValue(Throwable("没有安装微信"))
                return
            }
            wxapi.registerApp("YOUR_WECHAT_APP_ID")
            val request = PayReq()
            request.appId = payResult?.appId
            request.partnerId = payResult?.sn
            request.prepayId = payResult?.prepayId
            request.packageValue = payResult?.pack
            request.nonceStr = payResult?.nonceStr
            request.timeStamp = payResult?.timeStamp
            request.sign = payResult?.sign
            wxapi.sendReq(request)
            // sendReq does not report the payment outcome here, so the serial is stored after 600
            // ms without any check for success.
            withContext(Dispatchers.Default) {
                delay(600)
                // If payResult or its sn is null, toString stores the text "null" instead of an
                // empty string.
                verifyGameOrderSn = payResult?.sn.toString()
            }
        }
        else -> {
            verifyGameOrderSn = ""
            mException.postValue(Throwable("不支持的支付方式"))
        }
    }
}
