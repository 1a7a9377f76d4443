/*
 * Phone, QQ, Alipay and WeChat sign-in requests, each passed through BaseRepository's safeApiCall;
 * all are suspend functions and must run in a coroutine.
 */
package com.talnono.gamevpn.game.ui.login

import com.talnono.gamevpn.game.base.AppClient
import com.talnono.gamevpn.game.base.BaseRepository
import com.talnono.gamevpn.game.model.UpdateQQData

class LoginRepsitory:BaseRepository() {

    /**
     * The service call takes phone before type, the reverse of this method's parameters, and only
     * this call passes its own failure text.
     */
    suspend fun sendCode(type:String,phone:String) = safeApiCall(AppClient.service.sendCode(phone,type),"发送失败")

    suspend fun login(phone:String,code:String) = safeApiCall(AppClient.service.login(phone = phone,code = code))


    /**
     * The openId value is sent as the service's token argument.
     */
    suspend fun bindPhone(phone: String,code:String,openId:String) = safeApiCall(AppClient.service.bindPhone(phone = phone, code = code, token = openId))

    /**
     * The QQ openId goes out as accessToken.
     */
    suspend fun qqlogin(openId:String) = safeApiCall(AppClient.service.qqLogin(accessToken = openId))

    suspend fun updateQQInfo(data:UpdateQQData) = safeApiCall(AppClient.service.updateQQ(data))

    suspend fun Alilogin(authCode:String) = safeApiCall(AppClient.service.aliLogin(authCode = authCode))


    suspend fun getAliAuthInfo() = safeApiCall(AppClient.service.getAliAuthInfo())

    suspend fun weChatlogin(code:String) = safeApiCall(AppClient.service.weChatlogin(code = code))

}
