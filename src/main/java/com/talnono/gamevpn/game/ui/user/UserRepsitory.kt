/*
 * Gathers the user-area network calls: each suspend method builds the request for one
 * AppClient.service endpoint and returns what safeApiCall, inherited from BaseRepository, makes of
 * it. Session-bound calls read UserInfo.token at call time, so they send whichever token is stored
 * then. The class keeps no state of its own, so the methods can be called in any order.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.base.AppClient
import com.talnono.gamevpn.game.base.BaseRepository
import com.talnono.gamevpn.game.model.AllNoticeReqData
import com.talnono.gamevpn.game.model.CodeExchangeAN
import com.talnono.gamevpn.game.model.CodeExchangeMobile
import com.talnono.gamevpn.game.model.CommonProblemReqData
import com.talnono.gamevpn.game.model.FeedBackMsg
import com.talnono.gamevpn.game.model.GameOrderData
import com.talnono.gamevpn.game.model.RealNameAuthReqData
import com.talnono.gamevpn.game.model.ShareActivity
import com.talnono.gamevpn.game.utils.UserInfo

class UserRepsitory : BaseRepository() {

    /**
     * Wraps the bare id in CommonProblemReqData, the request object this endpoint takes.
     */
    suspend fun commonProblem(id:Int) = safeApiCall(
        AppClient.service.commonProblem(CommonProblemReqData(id = id))
    )

    /**
     * Sends the fixed label "android_phone_login" together with the current token.
     */
    suspend fun logOut() = safeApiCall(
        AppClient.service.logOut("android_phone_login", UserInfo.token)
    )

    suspend fun feedBack(msg: FeedBackMsg) = safeApiCall(
        AppClient.service.feedBack(token = UserInfo.token,msg)
    )

    suspend fun getPrivateNotice(data: AllNoticeReqData) = safeApiCall(
        AppClient.service.getPrivateNotice(data = data)
    )

    suspend fun getOfficeNotice(data: AllNoticeReqData) = safeApiCall(
        AppClient.service.getOfficeNotice(data = data)
    )

    /**
     * Here and in the next two calls the token goes through toString, while logOut and feedBack
     * pass UserInfo.token as it is.
     */
    suspend fun readSysMessage(id: Int) = safeApiCall(
        AppClient.service.readSysMessage(id = id,token = UserInfo.token.toString())
    )

    suspend fun readPrivateMessage(id: Int) = safeApiCall(
        AppClient.service.readPrivateMessage(id = id,token = UserInfo.token.toString())
    )

    /**
     * 所有通知状态
     */
    suspend fun allNoticeStatus() = safeApiCall(
        AppClient.service.allNoticeStatus(token = UserInfo.token.toString())
    )

    suspend fun getQQInfo() = safeApiCall(
        AppClient.service.getQQInfo()
    )

    /**
     * exchangeMobile and exchangeAN take the same kind of code string but wrap it in different
     * request types, CodeExchangeMobile and CodeExchangeAN.
     */
    suspend fun exchangeMobile(code:String) = safeApiCall(
        AppClient.service.exchangeMobile(mobile = CodeExchangeMobile(code))
    )

    suspend fun exchangeAN(code:String) = safeApiCall(
        AppClient.service.exchangeAN(an = CodeExchangeAN(code))
    )

    suspend fun gameProductDetail(data: GameOrderData) = safeApiCall(
        AppClient.service.gameProductDetail(data)
    )

    suspend fun createShareCode(activity: ShareActivity) = safeApiCall(
        AppClient.service.createShareCode(activity)
    )

    suspend fun getYuyueGameInfo() = safeApiCall(
        AppClient.service.getYuyueGameInfo()
    )

    suspend fun nameAuth(data: RealNameAuthReqData) = safeApiCall(
        AppClient.service.nameAuth(data = data)
    )

    /**
     * Takes no arguments, so unlike nameAuth it sends no request data.
     */
    suspend fun nameAuthCheck() = safeApiCall(
        AppClient.service.checkNameAuth()
    )
}
