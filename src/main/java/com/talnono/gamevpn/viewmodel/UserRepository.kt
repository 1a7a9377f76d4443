package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.AppClient
import com.talnono.gamevpn.base.BaseRepository
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.ApplyDuxiangReq
import com.talnono.gamevpn.mode.ChargeBtnStrData
import com.talnono.gamevpn.mode.ExclusiveData
import com.talnono.gamevpn.mode.GameDetailReq
import com.talnono.gamevpn.mode.GameDetailResp
import com.talnono.gamevpn.mode.LoginResultData
import com.talnono.gamevpn.mode.OneKeyLoginData
import com.talnono.gamevpn.mode.OrderDataV2
import com.talnono.gamevpn.mode.OrderReqData
import com.talnono.gamevpn.mode.PathReq
import com.talnono.gamevpn.mode.PathResp
import com.talnono.gamevpn.mode.UseTransballRespData
import com.talnono.gamevpn.mode.VisitCtrStrReq
import com.talnono.gamevpn.mode.VisitCtrStrResp
import com.talnono.gamevpn.util.UserInfo

// Suspend calls that fetch and submit user, game, path and charge data
// through the API service, each passing its response to the base class helper.
class UserRepository : BaseRepository() {
    suspend fun useTransBall(): YResult<UseTransballRespData> =
        safeApiCall(AppClient.service.useTransBall())

    suspend fun oneKeyLogin(oneKeyLoginData: OneKeyLoginData): YResult<LoginResultData> =
        safeApiCall(AppClient.service.loginOneKey(oneKeyLoginData))

    /**
     * The default token is read from UserInfo at each call rather than once, so a token replaced
     * after login is used by later submits; pass one explicitly to submit for a different session.
     */
    suspend fun mobileSubmit(
        data: OrderReqData,
        token: String = UserInfo.token
    ): YResult<OrderDataV2> {
        return safeApiCall(AppClient.service.mobileSubmit(data, "$token"))
    }

    suspend fun getPathList(ids: List<Int>): YResult<PathResp> {
        return safeApiCall(AppClient.service.getPathList(PathReq(ids)))
    }

    /**
     * The result is typed as Any, so callers get no typed response body from this call.
     */
    suspend fun applyDuxiang(gameId: String, gameZoneId: String): YResult<Any> = safeApiCall(
        AppClient.service.applyDuxiangGame(
            applyDuxiangReq = ApplyDuxiangReq(
                gameId = gameId,
                gameZoneId = gameZoneId
            )
        )
    )

    suspend fun getChargeBtnStr(): YResult<ChargeBtnStrData> = safeApiCall(AppClient.service.getChargeStr())

    suspend fun getExclusive(): YResult<List<ExclusiveData>> = safeApiCall(AppClient.service.getExclusive())

    suspend fun getGameDetail(gameId: Int): YResult<GameDetailResp> =
        safeApiCall(AppClient.service.getGameDetails(GameDetailReq(gameId)))

    /**
     * visitType and visitId go to VisitCtrStrReq by position, so their order here must match that
     * constructor's parameter order.
     */
    suspend fun getVisitCtlStr(visitType: Int, visitId: Int): YResult<VisitCtrStrResp> =
        safeApiCall(AppClient.service.getVisitCtlStr(VisitCtrStrReq(visitType, visitId)))

}
