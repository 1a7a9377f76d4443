package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.AppClient
import com.talnono.gamevpn.base.BaseRepository
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.BindPhoneResp
import com.talnono.gamevpn.mode.CommonProblemData
import com.talnono.gamevpn.mode.CommonProblemReqData
import com.talnono.gamevpn.mode.GetProduct
import com.talnono.gamevpn.mode.LoginResultData
import com.talnono.gamevpn.mode.ProductList
import com.talnono.gamevpn.mode.QQInfo
import com.talnono.gamevpn.mode.UpdateQQData

/**
 * Each method hands one AppClient.service request to safeApiCall and returns its YResult. The
 * class keeps no state of its own. The request is passed as a plain argument, not a lambda, so
 * Kotlin evaluates it before safeApiCall starts. Wrapping a new endpoint the same way puts its
 * call in that same order.
 */
class UserRepository : BaseRepository() {


    /**
     * 查询常见问题
     * */
    suspend fun commonProblem(type: Int): YResult<CommonProblemData> =safeApiCall(
        AppClient.service.commonProblem(CommonProblemReqData(type)))
    /**
     * 查询QQ登录配置
     * */
    suspend fun getQQInfo(): YResult<QQInfo> =safeApiCall(
        AppClient.service.getQQInfo())
    /**
     * 绑定手机号
     * */
    suspend fun bindPhone(phone:String,smsCode:String,token:String): YResult<BindPhoneResp> =safeApiCall(
        AppClient.service.bindPhone(phone =phone,smsCode = smsCode, thirdToken = token))
    /**
     * QQ登录
     * */
    suspend fun qqlogin(openId:String): YResult<LoginResultData> =safeApiCall(
        AppClient.service.qqLogin(openId = openId))
    /**
     * 更新QQ信息
     * */
    suspend fun updateQQInfo(requestBody: UpdateQQData): YResult<LoginResultData> =safeApiCall(
        AppClient.service.updateQQ( requestBody))

    /**
     * 微信登录
     * */
    suspend fun weChatlogin(code:String): YResult<LoginResultData> =safeApiCall(
        AppClient.service.weChatlogin(code = code))

    /**
     * 阿里登录
     * */
    suspend fun Alilogin(authCode:String): YResult<LoginResultData> =safeApiCall(
        AppClient.service.aliLogin(authCode = authCode))

    /**
     * 获取阿里授权信息
     * */
    suspend fun getAliAuthInfo(): YResult<Any> =safeApiCall(
        AppClient.service.getAliAuthInfo())

    /**
     * 查询商品列表
     * */
    suspend fun productList(type: Int): YResult<List<ProductList.Product>> =safeApiCall(
        AppClient.service.productList(GetProduct(type = type)))


}
