/*
 * Sends requests to the backend for the rest of the app and returns each reply as a YResult.
 * Nearly every method hands a one-line block to safeApiCall, which is inherited from
 * BaseRepository, and returns that call's YResult. Public names often differ from the service call
 * inside the block, so read the block to learn which endpoint is hit. The four Socks5 methods
 * issue their request through ApiManager.instance.apiService() themselves and pass the response to
 * safeApiCallSocks5, and downloadCall returns a Retrofit Call that has not been run yet. The class
 * keeps no state; the only outside values it reads are token2 defaults from AppSettings.instance.
 */
package app.repository.suspend

import retrofit2.Call
import com.talnono.gamevpn.mode.VisitCtrStrResp
import com.talnono.gamevpn.base.BaseRepository
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.db.AllSupportGames
import com.talnono.gamevpn.db.Socks5ReqData
import com.talnono.gamevpn.mode.AccGuideData
import com.talnono.gamevpn.mode.ActivityGetData
import com.talnono.gamevpn.mode.ActivityMsgData
import com.talnono.gamevpn.mode.AddGame
import com.talnono.gamevpn.mode.AppConfig
import com.talnono.gamevpn.mode.AppStartConfig
import com.talnono.gamevpn.mode.ApplyBlackListResp
import com.talnono.gamevpn.mode.ApplyGameReqData
import com.talnono.gamevpn.mode.AppointmentGameReq
import com.talnono.gamevpn.mode.BackMoneyResp
import com.talnono.gamevpn.mode.BindPhoneResp
import com.talnono.gamevpn.mode.BuriedPointReq
import com.talnono.gamevpn.mode.CdnDownloadUrlResp
import com.talnono.gamevpn.mode.ChargeBtnStrData
import com.talnono.gamevpn.mode.ChargeHistoryData
import com.talnono.gamevpn.mode.CheckAuthResultData
import com.talnono.gamevpn.mode.CheckVisitCtrlResp
import com.talnono.gamevpn.mode.ChoujiangResultData
import com.talnono.gamevpn.mode.CodeExchangeReqData
import com.talnono.gamevpn.mode.CodeExchangeRespData
import com.talnono.gamevpn.mode.CommonProblemData
import com.talnono.gamevpn.mode.ConfigData
import com.talnono.gamevpn.mode.DuckConfigData
import com.talnono.gamevpn.mode.ExclusiveData
import com.talnono.gamevpn.mode.FeedBack
import com.talnono.gamevpn.mode.GameColumRespData
import com.talnono.gamevpn.mode.GameDetailDataV2
import com.talnono.gamevpn.mode.GameDetailResp
import com.talnono.gamevpn.mode.GetWxBindRespData
import com.talnono.gamevpn.mode.GonggaoResp
import com.talnono.gamevpn.mode.GoogleHelperData
import com.talnono.gamevpn.mode.IndependentIpHistoryData
import com.talnono.gamevpn.mode.IpListResp
import com.talnono.gamevpn.mode.IpOrderReqData
import com.talnono.gamevpn.mode.IpPackageData
import com.talnono.gamevpn.mode.IsSupportDownloadResp
import com.talnono.gamevpn.mode.IssueCheckResultData
import com.talnono.gamevpn.mode.LoginResultData
import com.talnono.gamevpn.mode.LotteryTimesData
import com.talnono.gamevpn.mode.NodeResult
import com.talnono.gamevpn.mode.OkResponseSocks5
import com.talnono.gamevpn.mode.OneKeyLoginData
import com.talnono.gamevpn.mode.OrderDataV2
import com.talnono.gamevpn.mode.OrderListReqData
import com.talnono.gamevpn.mode.OrderReqData
import com.talnono.gamevpn.mode.PathResp
import com.talnono.gamevpn.mode.ProductList
import com.talnono.gamevpn.mode.PubgMyGiftListData
import com.talnono.gamevpn.mode.PubgProduct
import com.talnono.gamevpn.mode.QQInfo
import com.talnono.gamevpn.mode.RealNameAuthReqData
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.SysMessageData
import com.talnono.gamevpn.mode.TestSpeedPart2Req
import com.talnono.gamevpn.game.model.TestSpeedPart2Resp
import com.talnono.gamevpn.mode.TestSpeedUploadData
import com.talnono.gamevpn.mode.ToolDataResult
import com.talnono.gamevpn.mode.ToolDataResultV2
import com.talnono.gamevpn.mode.TransBallConfigReq
import com.talnono.gamevpn.mode.TransBallConfigResp
import com.talnono.gamevpn.mode.TransBallGamesListResp
import com.talnono.gamevpn.mode.TransballListRespData
import com.talnono.gamevpn.mode.UnReadRespData
import com.talnono.gamevpn.mode.UpdateQQData
import com.talnono.gamevpn.mode.UpdateV2Data
import com.talnono.gamevpn.mode.UploadSensorData
import com.talnono.gamevpn.mode.UseTransballRespData
import app.api.ApiManager
import okhttp3.ResponseBody
import app.download2.AppSettings

/**
 * Has no fields and no constructor parameters. A result depends only on the arguments and on
 * whatever service ApiManager.instance supplies when the call is made.
 */
class UserRepository : BaseRepository() {

    /**
     * The four Socks5 methods share this request type and the same safeApiCallSocks5 handling.
     * They differ only in the endpoint: verifyMobile here, then verifyMobileAlt,
     * verifyMobileBackup and reportClientNum.
     */
    suspend fun getSocks5Info1(rpp: Socks5ReqData): YResult<OkResponseSocks5> {
        // The request runs on this line, before safeApiCallSocks5 is entered, so an exception
        // thrown by the service call itself goes straight to the caller and is not turned into a
        // YResult.
        val response = ApiManager.instance.apiService().verifyMobile(rpp)
        return safeApiCallSocks5(response)
    }

    suspend fun getSocks5Info2(rpp: Socks5ReqData): YResult<OkResponseSocks5> {
        // Same shape as getSocks5Info1, but it uses the verifyMobileAlt endpoint.
        val response = ApiManager.instance.apiService().verifyMobileAlt(rpp)
        return safeApiCallSocks5(response)
    }

    suspend fun getSocks5Info3(rpp: Socks5ReqData): YResult<OkResponseSocks5> {
        // Same shape as getSocks5Info1, but it uses the verifyMobileBackup endpoint.
        val response = ApiManager.instance.apiService().verifyMobileBackup(rpp)
        return safeApiCallSocks5(response)
    }

    /**
     * Despite the Back suffix, this sends the same Socks5ReqData to reportClientNum and handles
     * the reply the same way as the other three.
     */
    suspend fun getSocks5InfoBack(rpp: Socks5ReqData): YResult<OkResponseSocks5> {
        val response = ApiManager.instance.apiService().reportClientNum(rpp)
        return safeApiCallSocks5(response)
    }

    /**
     * The return type is inferred from aliAuthInfoCoroutine through safeApiCall, so changing that
     * service signature changes this method's type too.
     */
    suspend fun fetchDefault() = safeApiCall { aliAuthInfoCoroutine() }

    suspend fun loginByPassword(user: String, pass: String): YResult<LoginResultData> {
        return safeApiCall { loginSuspend(user, pass) }
    }

    suspend fun getAllSupportGames(): YResult<List<AllSupportGames>> {
        return safeApiCall { allSupportGamesCoroutine() }
    }

    /**
     * Calls logoutSuspend with the user name, not a token endpoint.
     */
    suspend fun checkToken(userName: String) = safeApiCall { logoutSuspend(userName) }

    /**
     * The block calls appStartConfigCoroutine with no arguments.
     */
    suspend fun getAppStartConfig(cloudValId: AppConfig): YResult<List<ConfigData<AppStartConfig>>> {
        return safeApiCall { appStartConfigCoroutine() }
    }

    /**
     * Forwards the arguments as key, then method, then host, which is not the order they are
     * declared here. Both defaults are empty strings, so postStatistics("k") sends only the key
     * with two empty values.
     */
    suspend fun postStatistics(key: String, host: String = "", method: String = "") = safeApiCall { logoutSendCodeSuspend(key, method, host) }

    suspend fun getApplyBlackList(): YResult<List<ApplyBlackListResp>> {
        return safeApiCall { applyBlackList() }
    }

    /**
     * The whole AppointmentGameReq goes in the request as it is.
     */
    suspend fun getAppointmentServers(mServerReq: AppointmentGameReq): YResult<List<ServerData>> {
        return safeApiCall { appointmentList(mServerReq) }
    }

    /**
     * The token2 default is read from AppSettings.instance on every call that omits it, so a token
     * changed after login is picked up without passing it explicitly.
     */
    suspend fun createOrder(
        rcharge: OrderReqData,
        token2: String = AppSettings.instance.token2,
    ): YResult<OrderDataV2> {
        return safeApiCall { mobileSubmitCoroutine(rcharge, token2) }
    }

    /**
     * The list of ids is forwarded to areaServer; this method applies no limit on its size.
     */
    suspend fun getServersByIds(listOf: List<Int>): YResult<List<ServerData>> {
        return safeApiCall { areaServer(listOf) }
    }

    suspend fun getBackMoney(): YResult<BackMoneyResp> {
        return safeApiCall { backMoney() }
    }

    /**
     * Submits the auth request only. getCheckAuthResult reads the outcome separately through
     * nameAuthCheckCoroutine.
     */
    suspend fun submitRealNameAuth(mRealNameAuthReqData: RealNameAuthReqData) = safeApiCall { nameAuthCoroutine(mRealNameAuthReqData) }

    suspend fun getChargeButtonText(): YResult<ChargeBtnStrData> {
        return safeApiCall { chargeBtnStrFn() }
    }

    suspend fun getCheckAuthResult(): YResult<CheckAuthResultData> {
        return safeApiCall { nameAuthCheckCoroutine() }
    }

    /**
     * Arguments reach cnGameListFn as pageSize first, then page. For example, getServerList(3)
     * sends cnGameListFn(1, 3).
     */
    suspend fun getServerList(page: Int, pageSize: Int = 1): YResult<List<ServerData>> {
        return safeApiCall { cnGameListFn(pageSize, page) }
    }

    suspend fun oneKeyLogin(data: OneKeyLoginData): YResult<LoginResultData> {
        return safeApiCall { oneKeyLoginCoroutine(data) }
    }

    /**
     * Sends the integer type to oppoUpload.
     */
    suspend fun updateSetting(type: Int) = safeApiCall { oppoUpload(type) }

    suspend fun getCdnDownloadUrl(param: String): YResult<CdnDownloadUrlResp> {
        return safeApiCall { downloadCdnUrlFn(param) }
    }

    /**
     * The subtype selects which products productList returns, and the reply is the nested
     * ProductList.Product type.
     */
    suspend fun getProductList(productSubType: Int): YResult<List<ProductList.Product>> {
        return safeApiCall { productList(productSubType) }
    }

    suspend fun getDuckConfigs(): YResult<List<DuckConfigData>> {
        return safeApiCall { duckConfigFn() }
    }

    /**
     * Sends the code to the qqLogin endpoint.
     */
    suspend fun loginByCode(code: String): YResult<LoginResultData> {
        return safeApiCall { qqLogin(code) }
    }

    suspend fun getExclusiveData(): YResult<List<ExclusiveData>> {
        return safeApiCall { exclusiveCoroutine() }
    }

    /**
     * Sends settingType, then settingValue, to readMsg.
     */
    suspend fun updateUserSetting(settingType: Int, settingValue: Int) = safeApiCall { readMsg(settingType, settingValue) }

    suspend fun getGameColumns(): YResult<List<GameColumRespData>> {
        return safeApiCall { gameColumCoroutine() }
    }

    /**
     * The type is declared as YResult<Any>, so callers get no typed payload and can only check for
     * success or failure.
     */
    suspend fun logout(): YResult<Any> = safeApiCall { userLogout() }

    suspend fun getGameDetail(id: Int): YResult<GameDetailResp> {
        return safeApiCall { gameDetailCoroutine(id) }
    }

    suspend fun getServersByGame(theGameName: String): YResult<List<ServerData>> {
        return safeApiCall { searchGameFn(theGameName) }
    }

    suspend fun getGameDetailV2(gid: String): YResult<GameDetailDataV2> {
        return safeApiCall { getGameDetailV2(gid) }
    }

    /**
     * Puts loginType first when calling sendCodeFn, followed by type, openId and token. With only
     * type given, the call is sendCodeFn("android_phone_login", type, "", "").
     */
    suspend fun bindAccount(type: String, openId: String = "", token: String = "", loginType: String = "android_phone_login") = safeApiCall { sendCodeFn(loginType, type, openId, token) }

    /**
     * The gameType integer selects the column by ID. getGameColumnsByKey is the same request,
     * keyed by type name instead.
     */
    suspend fun getGameColumnsPaged(gameType: Int, pageSize: Int = 1): YResult<List<GameColumRespData>> {
        return safeApiCall { getGameListByColumID(gameType, pageSize) }
    }

    suspend fun uploadSensorData(mUploadSensorData: UploadSensorData) = safeApiCall { sensorUploadFn(mUploadSensorData) }

    suspend fun getGameColumnsByKey(gameType: String, pageSize: Int = 1): YResult<List<GameColumRespData>> {
        return safeApiCall { getGameListByTypeName(gameType, pageSize) }
    }

    /**
     * Sends the phone number to unBindFn.
     */
    suspend fun sendSmsCode(phone: String) = safeApiCall { unBindFn(phone) }

    /**
     * Sends UpdateQQData to updateQqInfoCoroutine and expects a LoginResultData back, the same as
     * the other login paths.
     */
    suspend fun loginByQq(data: UpdateQQData): YResult<LoginResultData> {
        return safeApiCall { updateQqInfoCoroutine(data) }
    }

    /**
     * Hits gamesActivities. getToolDataV2 takes the same id list but hits gamesTools and returns
     * ToolDataResultV2 instead.
     */
    suspend fun getToolData(ids: List<Int>): YResult<List<ToolDataResult>> {
        return safeApiCall { gamesActivities(ids) }
    }

    suspend fun checkUpdate(): YResult<UpdateV2Data> {
        return safeApiCall { updateV2Coroutine() }
    }

    suspend fun getToolDataV2(ids: List<Int>): YResult<List<ToolDataResultV2>> {
        return safeApiCall { gamesTools(ids) }
    }

    /**
     * Forwards settingType first and settingValue second to uploadIpCoroutine, the reverse of the
     * order declared here.
     */
    suspend fun setGameSetting(settingValue: String, settingType: Int) = safeApiCall { uploadIpCoroutine(settingType, settingValue) }

    suspend fun getAnnouncement(): YResult<GonggaoResp> {
        return safeApiCall { gonggao() }
    }

    suspend fun uploadTestSpeed(data: TestSpeedUploadData) = safeApiCall { uploadTestSpeed(data) }

    suspend fun getGoogleHelper(): YResult<GoogleHelperData> {
        return safeApiCall { googleHelper() }
    }

    suspend fun useTransball(): YResult<UseTransballRespData> {
        return safeApiCall { useTransBall() }
    }

    /**
     * The default turns token2 into a string on each call, so the identifier sent is the current
     * one even though the parameter is named phone.
     */
    suspend fun heartBeat(phone: String = "${AppSettings.instance.token2}"): YResult<LoginResultData> {
        return safeApiCall { heartBeatSuspend(phone) }
    }

    suspend fun getPubgGiftList(): YResult<PubgMyGiftListData> {
        return safeApiCall { userPubgGift() }
    }

    suspend fun loginByWechat(code: String): YResult<LoginResultData> {
        return safeApiCall { weChatLogin(code) }
    }

    suspend fun getIndependentIpHistory(): YResult<List<IndependentIpHistoryData>> {
        return safeApiCall { independenceIpHistorySuspend() }
    }

    /**
     * Nothing is sent until the caller runs execute or enqueue on the returned Call. Errors are
     * not wrapped in a YResult, so the caller must handle them and close the ResponseBody.
     */
    fun downloadCall(): Call<ResponseBody> = ApiManager.instance.apiService().getHostList()

    suspend fun getIpPackage(): YResult<IpPackageData> {
        return safeApiCall { ipProductsSuspend() }
    }

    /**
     * Page and size are passed straight through in the same order to ipsSuspend.
     */
    suspend fun getIpList(page: Int, size: Int): YResult<IpListResp> {
        return safeApiCall { ipsSuspend(page, size) }
    }

    suspend fun getLotteryTimes(): YResult<LotteryTimesData> {
        return safeApiCall { lotteryTimesCoroutine() }
    }

    /**
     * The reply type comes from the game.model package rather than mode, unlike the other results.
     */
    suspend fun testSpeedPart2(req: TestSpeedPart2Req): YResult<TestSpeedPart2Resp> {
        return safeApiCall { nodeSpeedPart2Coroutine(req) }
    }

    /**
     * Forwards code then type to nodesCoroutine in that same order.
     */
    suspend fun getNodeResult(code: Int, type: Int): YResult<NodeResult> {
        return safeApiCall { nodesCoroutine(code, type) }
    }

    /**
     * Sends the single param string to aliLoginFn.
     */
    suspend fun loginByAccount(param: String): YResult<LoginResultData> {
        return safeApiCall { aliLoginFn(param) }
    }

    suspend fun getSysMessage(page: Int): YResult<SysMessageData> {
        return safeApiCall { officeNoticeCoroutine(page) }
    }

    suspend fun getAccGuide(rccShopType: Int): YResult<List<AccGuideData>> {
        return safeApiCall { accGuideFn(rccShopType) }
    }

    /**
     * The whole OrderListReqData goes to orderList, so paging and filters are whatever the request
     * object holds.
     */
    suspend fun getChargeHistory(req: OrderListReqData): YResult<ChargeHistoryData> {
        return safeApiCall { orderList(req) }
    }

    /**
     * getActivityInfo returns the same ActivityGetData type but takes no OS type and uses
     * activityCenterSuspend.
     */
    suspend fun getActivity(rccOsType: Int): YResult<ActivityGetData> {
        return safeApiCall { activityGetFn(rccOsType) }
    }

    suspend fun getPath(listOf: List<Int>): YResult<PathResp> {
        return safeApiCall { pathList(listOf) }
    }

    suspend fun addGame(data: AddGame) = safeApiCall { addGameFn(data) }

    suspend fun getPubgProducts(): YResult<List<PubgProduct>> {
        return safeApiCall { pubgProduct() }
    }

    /**
     * Sends the subtype to addLotteryCoroutine.
     */
    suspend fun setAutoRenew(productSubType2: Int) = safeApiCall { addLotteryCoroutine(productSubType2) }

    suspend fun getQqInfo(): YResult<QQInfo> {
        return safeApiCall { qqInfo() }
    }

    /**
     * Sends the user name and new password to applyDuxiangCoroutine. resetPassword takes the same
     * pair of arguments but sends them to checkLogoutCode.
     */
    suspend fun changePassword(userName: String, newPassword: String) = safeApiCall { applyDuxiangCoroutine(userName, newPassword) }

    suspend fun applyGame(request: ApplyGameReqData) = safeApiCall { applyGameCoroutine(request) }

    suspend fun bindPhone(
        rcLoginType: String,
        rcClientPhone: String,
        rcClientAreaCode: String,
    ): YResult<BindPhoneResp> {
        return safeApiCall { bindPhone(rcLoginType, rcClientPhone, rcClientAreaCode) }
    }

    /**
     * Sends the name to bindQQ.
     */
    suspend fun updateNickname(rcClientName: String) = safeApiCall { bindQQ(rcClientName) }

    /**
     * Sends its single string to bindWx.
     */
    suspend fun deleteAccount(some: String) = safeApiCall { bindWx(some) }

    suspend fun getTransBallConfig(rccOsId: TransBallConfigReq): YResult<TransBallConfigResp> {
        return safeApiCall { transBallConfigCoroutine(rccOsId) }
    }

    suspend fun reportBuriedPoint(mBuriedPointReq: BuriedPointReq) = safeApiCall { buriedPoint(mBuriedPointReq) }

    suspend fun getTransBallGames(): YResult<List<TransBallGamesListResp>> {
        return safeApiCall { transBallGameListCoroutine() }
    }

    suspend fun getTransballList(): YResult<TransballListRespData> {
        return safeApiCall { transBallListCoroutine() }
    }

    suspend fun resetPassword(username: String, newPassword: String) = safeApiCall { checkLogoutCode(username, newPassword) }

    /**
     * Both ids are nullable and are forwarded unchanged, so a null reaches checkVisitCtrl as null.
     */
    suspend fun checkVisitControl(statxVisitType: Int?, statxOsId: Int?): YResult<CheckVisitCtrlResp> {
        return safeApiCall { checkVisitCtrl(statxVisitType, statxOsId) }
    }

    suspend fun getUnreadCount(): YResult<UnReadRespData> {
        return safeApiCall { getUnRead() }
    }

    /**
     * Passes rccOsType first, then rccOsId, to getVisitCtlStr.
     */
    suspend fun getVisitControlText(rccOsType: Int, rccOsId: Int): YResult<VisitCtrStrResp> {
        return safeApiCall { getVisitCtlStr(rccOsType, rccOsId) }
    }

    suspend fun drawLottery(): YResult<ChoujiangResultData> {
        return safeApiCall { choujiang() }
    }

    /**
     * Sends the full exchange request to codeExchangeSuspend and returns its typed reply.
     */
    suspend fun exchangeCode(req: CodeExchangeReqData): YResult<CodeExchangeRespData> {
        return safeApiCall { codeExchangeSuspend(req) }
    }

    suspend fun getWxBindInfo(): YResult<GetWxBindRespData> {
        return safeApiCall { getWxBindState() }
    }

    suspend fun getCommonProblem(rccOsType: Int): YResult<CommonProblemData> {
        return safeApiCall { commonProblemSuspend(rccOsType) }
    }

    /**
     * Despite its name, this returns whatever hotGameList gives back.
     */
    suspend fun getAllServers(): YResult<List<ServerData>> {
        return safeApiCall { hotGameList() }
    }

    suspend fun submitFeedback(feed: FeedBack) = safeApiCall { feedBackSuspend(feed) }

    /**
     * Returns the same OrderDataV2 type as createOrder, but it sends no token2 argument.
     */
    suspend fun createIpOrder(data: IpOrderReqData): YResult<OrderDataV2> {
        return safeApiCall { ipSubmit(data) }
    }

    suspend fun getActivityInfo(): YResult<ActivityGetData> {
        return safeApiCall { activityCenterSuspend() }
    }

    suspend fun checkDownloadSupport(): YResult<IsSupportDownloadResp> {
        return safeApiCall { isSupportDownload() }
    }

    suspend fun getActivityMessages(): YResult<List<ActivityMsgData>> {
        return safeApiCall { activityMsgCoroutine() }
    }

    /**
     * Calls issueCheckSuspend with no arguments and returns its typed result.
     */
    suspend fun getIssueCheckResult(): YResult<IssueCheckResultData> {
        return safeApiCall { issueCheckSuspend() }
    }

}
