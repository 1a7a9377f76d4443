package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.AppClient
import com.talnono.gamevpn.base.BaseRepository
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.db.AllSupportGames
import com.talnono.gamevpn.mode.AddGame
import com.talnono.gamevpn.mode.CheckAuthResultData
import com.talnono.gamevpn.mode.FeedBack
import com.talnono.gamevpn.mode.GameColumRespData
import com.talnono.gamevpn.mode.LoginResultData
import com.talnono.gamevpn.mode.NoticeReqData
import com.talnono.gamevpn.mode.SysMessageData
import com.talnono.gamevpn.util.UserInfo

/**
 * Each call wraps its request in safeApiCall; calls without a message use safeApiCall's default.
 */
class UserRepository : BaseRepository() {
     suspend fun addGame(params: AddGame): YResult<Any> {
         // The service call is an argument, so it runs before safeApiCall is entered. A null token
         // is sent as the text "null".
         return safeApiCall(
             AppClient.service.addGame(params,UserInfo.token.toString()),
             "预约失败"
         )
 }
     suspend fun feedBack(params: FeedBack): YResult<Any> {
         return safeApiCall(
             AppClient.service.feedBack(params,UserInfo.token.toString()),
             "预约失败"
         )
 }

     suspend fun getOfficeNotice(messageType: Int) : YResult<SysMessageData>{
        // The token argument of the service call keeps its default value.
        return safeApiCall(AppClient.service.getOfficeNotice(data = NoticeReqData(messageType, 1))
        )
    }
     suspend fun getGameColum() : YResult<List<GameColumRespData>>{

         return safeApiCall(AppClient.service.getGameColum()
         )
    }

    /**
     * The default token is read from UserInfo on every call.
     */
    suspend fun getHeartBeat(token: String = UserInfo.token.toString()) : YResult<LoginResultData>{
        return safeApiCall(AppClient.service.heartBeat(token)
        )
    }

 suspend fun sendCode(phone: String,countryCode :String ="", siteCode: String = "",tplKey: String = "android_phone_login") : YResult<Any>{

     // The service takes tplKey first, unlike this signature.
     return safeApiCall(AppClient.service.sendCode(tplKey,phone,countryCode,siteCode),
         "发送失败"
     )
 }

 suspend fun getAllSupportGames() : YResult<List<AllSupportGames>>{
     return safeApiCall(AppClient.service.getAllSupportGames()
     )
 }

     suspend fun login(phone: String, password: String) : YResult<LoginResultData> {
         // Named arguments bind phone and password by name, not position.
         return safeApiCall(AppClient.service.login(phone = phone, password = password))
     }

     suspend fun nameAuthCheck() : YResult<CheckAuthResultData> {
         return safeApiCall(AppClient.service.checkNameAuth())
     }

     }
