/*
 * Wraps each charge, payment and order endpoint of AppClient.service in safeApiCall, so callers
 * get a YResult. The methods share no state. Each reads the token from UserInfo at call time,
 * except payGameProduct, which sends none.
 */
package com.talnono.gamevpn.game.ui.user.charge

import com.talnono.gamevpn.game.base.AppClient
import com.talnono.gamevpn.game.base.BaseRepository
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.GetProduct
import com.talnono.gamevpn.game.model.OrderData
import com.talnono.gamevpn.game.model.OrderListReqData
import com.talnono.gamevpn.game.model.OrderListResultData
import com.talnono.gamevpn.game.model.OrderReqData
import com.talnono.gamevpn.game.model.PayAliResult
import com.talnono.gamevpn.game.model.PayData
import com.talnono.gamevpn.game.model.PayGameRequestData
import com.talnono.gamevpn.game.model.PayGameResultData
import com.talnono.gamevpn.game.model.PayWeChatResult
import com.talnono.gamevpn.game.model.ProductList
import com.talnono.gamevpn.game.model.ProductShowData
import com.talnono.gamevpn.game.utils.UserInfo

class ChargeRepsitory : BaseRepository() {
    suspend fun productList(channelForWallet: Int): YResult<ProductList> {
        return safeApiCall(
            AppClient.service.productList(GetProduct(channelForWallet))
        )
    }

    /**
     * UserInfo.token.toString() turns a null token into the text "null" instead of throwing, so
     * the request is still sent; createWechatPay does the same.
     */
    suspend fun creatAliPay(data: PayData): YResult<PayAliResult> {
        return safeApiCall(
            AppClient.service.creatAliPay(data, UserInfo.token.toString())
        )
    }

    suspend fun createWechatPay(data: PayData): YResult<PayWeChatResult> {
        return safeApiCall(
            AppClient.service.createWechatPay(data, UserInfo.token.toString())
        )
    }

    /**
     * The default token is read from UserInfo again on each call that omits it. A caller may pass
     * another token, and null becomes "null".
     */
    suspend fun mobileSubmit(data: OrderReqData, token: String? = UserInfo.token): YResult<OrderData> {
        return safeApiCall(
            AppClient.service.mobileSubmit(data, token.toString())
        )
    }

    /**
     * Here and in getProductShow, the token is passed as it is, without toString().
     */
    suspend fun getOrderList(data: OrderListReqData): YResult<OrderListResultData> {
        return safeApiCall(
            AppClient.service.getOrderList(UserInfo.token, data)
        )
    }

    suspend fun getProductShow(): YResult<ProductShowData> {
        return safeApiCall(
            AppClient.service.getProductShow(UserInfo.token)
        )
    }

    suspend fun payGameProduct(data: PayGameRequestData): YResult<PayGameResultData> {
        return safeApiCall(AppClient.service.payGameProduct(data))
    }
}
