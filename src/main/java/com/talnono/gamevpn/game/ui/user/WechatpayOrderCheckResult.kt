/*
 * Starts a WeChat payment for a created order. The order number is first stored in productOrder,
 * verifyOrderSn and ChargeData.orderSn. It then requests pay parameters from chargeRepsitory. On
 * success, those parameters fill a PayReq that the WeChat SDK sends. If the WeChat app is missing,
 * an error is posted to mException.
 */
package com.talnono.gamevpn.game.ui.user

import android.content.Context
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.OrderData
import com.talnono.gamevpn.game.model.PayData
import com.talnono.gamevpn.game.model.PayWeChatResult
import com.talnono.gamevpn.game.ui.user.charge.ChargeData
import com.talnono.gamevpn.game.utils.logD

internal suspend fun WebViewModel.wechatpayOrderCheckResult(data: OrderData?, activity: Context) {
    // Nothing happens if the order, its data or outOrderSn is null.
    data?.data?.outOrderSn?.let {
        productOrder = it
        verifyOrderSn = it
        ChargeData.orderSn = it
        val result = chargeRepsitory.createWechatPay(PayData(it))
        if (result is YResult.Success) {
            val data = result.data as PayWeChatResult?
            logD("createWechatpayOrder:$data")
            // The app must be registered before sendReq. Each PayReq field is copied from params
            // and stays null if params is missing.
            val api = WXAPIFactory.createWXAPI(activity, null)
            if (api.isWXAppInstalled) {
                api.registerApp("YOUR_WECHAT_APP_ID")
                val req = PayReq()
                req.appId = data?.params?.appId
                req.partnerId = data?.params?.sn
                req.prepayId = data?.params?.prepayId
                req.packageValue = data?.params?.pack
                req.nonceStr = data?.params?.nonceStr
                req.timeStamp = data?.params?.timeStamp
                req.sign = data?.params?.sign
                api.sendReq(req)
            } else {
                mException.postValue(Throwable("没有安装微信"))
            }
        } else if (result is YResult.Error) {
            result.exception.message
        }
    }
}
