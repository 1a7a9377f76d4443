/*
 * Wraps the app's HTTP service calls for the home screen and related features in suspend functions
 * that return results to callers such as view models. Almost every method builds a request from
 * its arguments and the shared UserInfo token, calls AppClient.service, and passes the call into
 * safeApiCall inherited from BaseRepository, which yields a YResult. The repository holds no state
 * of its own: each call reads UserInfo.token when it runs, so a token changed by login or
 * refreshToken applies to the next request. Three methods leave this pattern: getSocks5Info uses a
 * separate wrapper, and commonUpload and getVisitControlData return raw service results.
 */
package com.talnono.gamevpn.game.ui.main

import com.talnono.gamevpn.game.base.AppClient
import com.talnono.gamevpn.game.base.BaseRepository
import com.talnono.gamevpn.game.base.OkResponseSocks5
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.model.AccelerateAction
import com.talnono.gamevpn.game.model.ActivityGetData
import com.talnono.gamevpn.game.model.AdData
import com.talnono.gamevpn.game.model.AdViewTImesReqData
import com.talnono.gamevpn.game.model.AddGame
import com.talnono.gamevpn.game.model.AppConfig
import com.talnono.gamevpn.game.model.BuriedPointReq2
import com.talnono.gamevpn.game.model.ChannelDataTT
import com.talnono.gamevpn.game.model.CommitScoreReqData
import com.talnono.gamevpn.game.model.CommonUploadResultData
import com.talnono.gamevpn.game.model.FAQListReqData
import com.talnono.gamevpn.game.model.GameDetailId
import com.talnono.gamevpn.game.model.GamesApplyFor
import com.talnono.gamevpn.game.model.GetAdReq
import com.talnono.gamevpn.game.model.GetColumnGamesReq
import com.talnono.gamevpn.game.model.GetColumnsReq
import com.talnono.gamevpn.game.model.GetNewGameActivitiesReq
import com.talnono.gamevpn.game.model.GetNewGameReq
import com.talnono.gamevpn.game.model.HeartBeatResult
import com.talnono.gamevpn.game.model.HomeGamesListData
import com.talnono.gamevpn.game.model.HotQuestionReqData
import com.talnono.gamevpn.game.model.LocalData
import com.talnono.gamevpn.game.model.LoginResultData
import com.talnono.gamevpn.game.model.OneKeyLoginData
import com.talnono.gamevpn.game.model.QQApply
import com.talnono.gamevpn.game.model.Socks5ReqData
import com.talnono.gamevpn.game.model.TagData
import com.talnono.gamevpn.game.model.TestSpeedPart2Req
import com.talnono.gamevpn.game.model.TestSpeedUploadData
import com.talnono.gamevpn.game.model.ToolDataResult
import com.talnono.gamevpn.game.model.UpdateData
import com.talnono.gamevpn.game.model.UpdateV2Data
import com.talnono.gamevpn.game.model.VisitControlReqData
import com.talnono.gamevpn.game.utils.UserInfo

import okhttp3.RequestBody

/**
 * Stateless, so one instance can serve several callers, and calls may run in any order.
 */
class HomeRepsitory : BaseRepository() {

    /**
     * Sends the current token as a string and returns an untyped YResult, so callers must read the
     * refreshed value from the result themselves.
     */
    suspend fun refreshToken(): YResult<*> =
        safeApiCall(AppClient.service.refreshToken(UserInfo.token.toString()))

    /**
     * Only update, updateV2 and addGame pass a second message argument to safeApiCall; every other
     * method uses the one-argument form.
     */
    suspend fun update(): YResult<UpdateData> = safeApiCall(AppClient.service.getUpdate(), "获取更新失败")

    suspend fun updateV2(): YResult<UpdateV2Data> = safeApiCall(AppClient.service.getUpdateV2(), "获取更新失败")

    suspend fun addGame(game: AddGame): YResult<*> =
        safeApiCall(AppClient.service.addGame(game, UserInfo.token.toString()), "预约失败")

    /**
     * The default is evaluated at each call, so omitting the argument uses whatever token UserInfo
     * holds at that moment; a caller can pass another token to check it.
     */
    suspend fun getHeartBeat(token: String = UserInfo.token.toString()): YResult<HeartBeatResult> =
        safeApiCall(AppClient.service.heartBeat(token))

    /**
     * Page size is fixed at 20 here, while searchGame asks for 50 and getHotGame lets the caller
     * choose, defaulting to 20.
     */
    suspend fun getAppointment(page: Int): YResult<List<HomeGameData>> =
        safeApiCall(AppClient.service.appointment("android", UserInfo.token.toString(), page, 20))

    /**
     * Unlike getAppointment and addGame, this passes UserInfo.token as it is rather than converted
     * with toString().
     */
    suspend fun searchGame(page: Int, keyword: String): YResult<List<HomeGameData>> =
        safeApiCall(AppClient.service.searchGame(UserInfo.token, "android", page, 50, keyword))

    suspend fun getHotGame(page: Int, size: Int = 20): YResult<List<HomeGameData>> =
        safeApiCall(AppClient.service.getHotGame(UserInfo.token, "android", page, size))

    suspend fun getNewGame(page: Int) =
        safeApiCall(AppClient.service.getNewGame(UserInfo.token, "android", page, 20))

    suspend fun getGameDetail(gameId: String): YResult<GameDetailId> =
        safeApiCall(AppClient.service.getGameDetail(gameId))

    suspend fun getLocalList(): YResult<List<LocalData>> =
        safeApiCall(AppClient.service.getLocalList())

    suspend fun getTag(page: Int, search: Int = 1): YResult<List<TagData>> =
        safeApiCall(AppClient.service.getTag("android", page, 20, search))

    suspend fun getTagGames(page: Int, tag: String, search: Int): YResult<List<HomeGameData>> =
        safeApiCall(AppClient.service.getTagGames(UserInfo.token, "android", page, 20, tag, search))

    /**
     * Same endpoint and ids as refreshGamesIgnoreVip; the only difference is that the request here
     * omits the third GetNewGameReq argument, which that method sets to 1.
     */
    suspend fun refreshGames(ids: List<Int>): YResult<List<HomeGameData>> = safeApiCall(
        AppClient.service.getNewGameInfo(UserInfo.token, GetNewGameReq(ids, "android"))
    )

    suspend fun refreshGamesIgnoreVip(ids: List<Int>): YResult<List<HomeGameData>> = safeApiCall(
        AppClient.service.getNewGameInfo(UserInfo.token, GetNewGameReq(ids, "android", 1))
    )

    /**
     * Sends no token, only the ids and platform, unlike the game-list methods above.
     */
    suspend fun getToolGames(ids: List<Int>): YResult<List<ToolDataResult>> = safeApiCall(
        AppClient.service.getToolGameInfo(req = GetNewGameReq(ids, "android"))
    )

    suspend fun getGamesActivitys(ids: List<Int>): YResult<List<ToolDataResult>> = safeApiCall(
        AppClient.service.getGameActivityInfo(req = GetNewGameActivitiesReq(ids))
    )

    suspend fun buriedPoint(req: BuriedPointReq2): YResult<*> = safeApiCall(AppClient.service.buriedPoint(req))

    suspend fun oneKeyLogin(datas: OneKeyLoginData): YResult<LoginResultData> =
        safeApiCall(AppClient.service.loginOneKey(datas))

    suspend fun qqEnterApply(qqApply: QQApply): YResult<*> =
        safeApiCall(AppClient.service.qqEnterApply(UserInfo.token, qqApply))

    /**
     * Not wrapped in safeApiCall, so a failed request throws to the caller instead of returning a
     * YResult; the !! turns a null response into a NullPointerException.
     */
    suspend fun commonUpload(file: RequestBody): CommonUploadResultData = AppClient.service.commonUpload(file)!!

    suspend fun activityGet(id: Int): YResult<ActivityGetData> =
        safeApiCall(AppClient.service.activityGet(id))

    suspend fun uploadChannelTT(data: ChannelDataTT): YResult<*> = safeApiCall(AppClient.service.uploadChannelTT(data))

    suspend fun accelerateAction(data: AccelerateAction): YResult<*> =
        safeApiCall(AppClient.service.accelerateAction(data))

    suspend fun gameApplyFor(gameApplyFor: GamesApplyFor): YResult<*> =
        safeApiCall(AppClient.service.gameApplyFor(gameApplyFor))


    /**
     * The second GetColumnsReq value is fixed at 5 for every caller; only type varies.
     */
    suspend fun getColumns(type: Int): YResult<List<HomeGamesListData>> = safeApiCall(
        AppClient.service.getColumns(UserInfo.token, GetColumnsReq(type, 5))
    )

    /**
     * Column pages use the same fixed size of 20 as the other paged lists.
     */
    suspend fun getColumnGames(columnId: Int, page: Int): YResult<List<HomeGameData>> = safeApiCall(
        AppClient.service.getColumnGames(UserInfo.token, GetColumnGamesReq(columnId, page, 20))
    )

    /*
    * 获取广告介绍*/
    suspend fun getAd(type: Int = 10): YResult<List<AdData?>> = safeApiCall(
        AppClient.service.getAdJoin(GetAdReq(type))
    )

    /**
     * Goes through safeApiCallSocks5 instead of safeApiCall, and the result type is
     * OkResponseSocks5 rather than a plain data model.
     */
    suspend fun getSocks5Info(data: Socks5ReqData): YResult<OkResponseSocks5> {
        return safeApiCallSocks5(AppClient.service.getSocks5Info(data))
    }

    suspend fun getAppConfig(config: AppConfig) = safeApiCall(AppClient.service.getAppConfig(config))

    suspend fun getAppStartConfig(config: AppConfig) = safeApiCall(AppClient.service.getAppStartConfig(config))

    /**
     * With no argument, the request is HotQuestionReqData(1, 4); callers override both values by
     * passing their own object.
     */
    suspend fun getHotQuestion(data: HotQuestionReqData = HotQuestionReqData(1, 4)) =
        safeApiCall(AppClient.service.getHotQuestion(data))


    suspend fun getFAQList(data: FAQListReqData = FAQListReqData()) =
        safeApiCall(AppClient.service.getFAQList(data))

    suspend fun commitScore(data: CommitScoreReqData) =
        safeApiCall(AppClient.service.commitScore(data = data))

    /**
     * Returns the service result directly without safeApiCall, so errors surface as exceptions
     * rather than as a YResult.
     */
    suspend fun getVisitControlData(data: VisitControlReqData) =
        AppClient.service.getVisitControl(data)

    suspend fun getNewUserPackage() = safeApiCall(AppClient.service.getNewCustomerPackage())

    suspend fun startDraw() = safeApiCall(AppClient.service.startDraw())

    suspend fun isPaid() = safeApiCall(AppClient.service.isPaid())

    suspend fun checkDraw() = safeApiCall(AppClient.service.checkDraw())

    /**
     * The id argument is sent as the request's type field.
     */
    suspend fun getAdViewTimes(id: Int) =
        safeApiCall(AppClient.service.getAdViewTimes(data = AdViewTImesReqData(type = id)))

    suspend fun getRewardAdList() =
        safeApiCall(AppClient.service.getRewardAdList())

    suspend fun getShareTime() =
        safeApiCall(AppClient.service.getShareTime())

    /**
     * The product id is sent under the name oldType.
     */
    suspend fun getRenewProduct(productId: Int) =
        safeApiCall(AppClient.service.getRenewProduct(oldType = productId))

    suspend fun uploadTestSpeed(data: TestSpeedUploadData) =
        safeApiCall(AppClient.service.uploadTestSpeed(data))

    /**
     * Like uploadTestSpeed, this wraps a speed-test request in safeApiCall; the return type is
     * whatever the service declares, since neither method states one.
     */
    suspend fun getNodeSpeedPart2(req: TestSpeedPart2Req) =
        safeApiCall(AppClient.service.nodeSpeedPart2(req))
}
