package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.AppClient
import com.talnono.gamevpn.base.BaseRepository
import com.talnono.gamevpn.mode.CodeExchangeReqData
import com.talnono.gamevpn.mode.IpOrderReqData
import com.talnono.gamevpn.mode.OrderListReqData
import com.talnono.gamevpn.mode.ReadMsgReqData
import com.talnono.gamevpn.util.UserInfo

/**
 * Each service method is invoked while its argument is evaluated, before safeApiCall itself runs.
 * Only getOrderList passes a token, read from UserInfo on every call, so a changed token applies
 * from the next request; the other calls send none explicitly.
 */
class UserRepository : BaseRepository() {

    //获取活动
    suspend fun getActivityMsg() = safeApiCall(
        AppClient.service.getActivityMsg()
    )

    //获取未读消息
    suspend fun getUnRead() = safeApiCall(AppClient.service.getUnRead())

    //已读取未读消息
    suspend fun readMsg(id: Int, type: Int) = safeApiCall(
        AppClient.service.readMsg(
            data = ReadMsgReqData(id, type)
        )
    )

    //获取奖励列表
    suspend fun getActivityCenterData() = safeApiCall(AppClient.service.getActivityCenterData())

    //获取充值历史订单
    suspend fun getOrderList(reqData: OrderListReqData) =
        safeApiCall(AppClient.service.getOrderList(UserInfo.getToken(), reqData))

    //获活动兑换码
    suspend fun codeExchange(reqData: CodeExchangeReqData) =
        safeApiCall(AppClient.service.codeExchange(reqData))

    //独享ip套餐
    suspend fun getIpProducts() = safeApiCall(AppClient.service.getIpPackage())

    //发布订单
    suspend fun ipSubmit(reqData: IpOrderReqData) =
        safeApiCall(AppClient.service.ipSubCommit(reqData))

    //独享ip交易记录
    suspend fun getIndependenceIpHis() =
        safeApiCall(AppClient.service.getIndependenceIpHistory())

}
