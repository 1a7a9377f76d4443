package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.AppClient
import com.talnono.gamevpn.base.BaseRepository
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.AppointmentGameReq
import com.talnono.gamevpn.mode.BuriedPointReq
import com.talnono.gamevpn.mode.CheckLogoutCodeReq
import com.talnono.gamevpn.mode.GetWxBindRespData
import com.talnono.gamevpn.mode.GoogleHelperData
import com.talnono.gamevpn.mode.LogoutSendCodeReq
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.UnBindReq

// Suspending wrappers that send logout, account binding, lookup and tracking
// requests through the API service and wrap each response with safeApiCall.
class UserRepository : BaseRepository() {

    /**
     * countryCode and mobile default to empty strings, so a caller may pass only the code. The
     * three values go to LogoutSendCodeReq by position, so their order must match its constructor.
     */
    suspend fun logoutSendCode(code: String,countryCode:String ="",mobile:String =""): YResult<Any> = safeApiCall(
        AppClient.service.logoutSendCode(
            LogoutSendCodeReq(
                code,
                countryCode,
                mobile
            )
        )
    )
    /**
     * Mobile and code reach CheckLogoutCodeReq by position, so swapping them would put each value
     * in the other's field.
     */
    suspend fun checkLogoutCode(mobile: String, code: String): YResult<Any> = safeApiCall(
        AppClient.service.checkLogoutCode(
            CheckLogoutCodeReq(
                mobile,
                code
            )
        )
    )
    suspend fun getWxBindState(): YResult<GetWxBindRespData> = safeApiCall(
        AppClient.service.getWxBindState()
    )


    /**
     * The type string is sent unchanged as unionType.
     */
    suspend fun unBind(type: String): YResult<Any> = safeApiCall(
        AppClient.service.unBind(
            UnBindReq(
                unionType = type,
            )
        )
    )
    /**
     * The code goes straight to bingWx, with no request object around it.
     */
    suspend fun bindWx(code: String): YResult<Any> = safeApiCall( AppClient.service.bingWx(  code) )
    suspend fun bindQQ(openId: String): YResult<Any> = safeApiCall( AppClient.service.bindQQ(  openId) )
    suspend fun getGoogleHelper(): YResult<GoogleHelperData> = safeApiCall(
        AppClient.service.getGoogleHelper()
    )


    suspend fun getAppointmentList(req:AppointmentGameReq): YResult<List<ServerData>>  = safeApiCall(
        AppClient.service.getAppointmentList(req)
    )
    suspend fun buriedPoint(req:BuriedPointReq): YResult<Any> = safeApiCall(
        AppClient.service.buriedPoint(req)
    )

}
