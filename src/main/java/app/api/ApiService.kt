/*
 * Declares the Retrofit endpoints of the [A] client, which ApiManager and FallbackApiManager build
 * against ApiHosts.A_BASE_URL, along with a few page URL constants. A path without a scheme
 * resolves against that base. A full URL in the annotation replaces the base, so most calls go
 * straight to the host they name. Every method except getHostList is a suspend function: under
 * Retrofit's coroutine support it returns the decoded body and throws on a non-2xx status or a
 * failed connection. Defaults that read AppSettings.instance are evaluated again on each call, so
 * they pick up whatever token or user id is current.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import com.talnono.gamevpn.mode.VisitCtrStrResp
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.db.AllSupportGames
import com.talnono.gamevpn.db.Socks5ReqData
import com.talnono.gamevpn.mode.AccGuideData
import com.talnono.gamevpn.mode.AccGuideReq
import com.talnono.gamevpn.mode.ActivityCenterReqData
import com.talnono.gamevpn.mode.ActivityGetData
import com.talnono.gamevpn.mode.ActivityMsgData
import com.talnono.gamevpn.mode.ActivityMsgReqData
import com.talnono.gamevpn.mode.AddGame
import com.talnono.gamevpn.mode.AddLotteryReqData
import com.talnono.gamevpn.mode.AppStartConfig
import com.talnono.gamevpn.mode.ApplyBlackListResp
import com.talnono.gamevpn.mode.ApplyDuxiangReq
import com.talnono.gamevpn.mode.ApplyGameReqData
import com.talnono.gamevpn.mode.AppointmentGameReq
import com.talnono.gamevpn.mode.BackMoneyResp
import com.talnono.gamevpn.mode.BindPhoneResp
import com.talnono.gamevpn.mode.BuriedPointReq
import com.talnono.gamevpn.mode.CdnDownloadUrlReq
import com.talnono.gamevpn.mode.CdnDownloadUrlResp
import com.talnono.gamevpn.mode.ChargeBtnStrData
import com.talnono.gamevpn.mode.ChargeHistoryData
import com.talnono.gamevpn.mode.ChargeHistoryReqData
import com.talnono.gamevpn.mode.CheckAuthResultData
import com.talnono.gamevpn.mode.CheckLogoutCodeReq
import com.talnono.gamevpn.mode.CheckVisitCtrlResp
import com.talnono.gamevpn.mode.ChoujiangResultData
import com.talnono.gamevpn.mode.CnGameListReq
import com.talnono.gamevpn.mode.CodeExchangeReqData
import com.talnono.gamevpn.mode.CodeExchangeRespData
import com.talnono.gamevpn.mode.CommonProblemData
import com.talnono.gamevpn.mode.CommonProblemReqData
import com.talnono.gamevpn.mode.ConfigData
import com.talnono.gamevpn.mode.DuckConfigData
import com.talnono.gamevpn.mode.EmptyPostReqData
import com.talnono.gamevpn.mode.ExclusiveData
import com.talnono.gamevpn.mode.FeedBack
import com.talnono.gamevpn.mode.GameColumRespData
import com.talnono.gamevpn.mode.GameDetailDataV2
import com.talnono.gamevpn.mode.GameDetailReq
import com.talnono.gamevpn.mode.GameDetailResp
import com.talnono.gamevpn.mode.GameListReq
import com.talnono.gamevpn.mode.GameServerReq
import com.talnono.gamevpn.mode.GetNewGameActivitiesReq
import com.talnono.gamevpn.mode.GetProduct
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
import com.talnono.gamevpn.mode.LogoutReqData
import com.talnono.gamevpn.mode.LotteryTimesData
import com.talnono.gamevpn.mode.MoreGameListReq
import com.talnono.gamevpn.mode.NodeResult
import com.talnono.gamevpn.mode.NodesReq
import com.talnono.gamevpn.mode.NoticeReqData
import com.talnono.gamevpn.mode.NsGameData
import com.talnono.gamevpn.mode.NsGameListReqData
import com.talnono.gamevpn.mode.OkResponseSocks5
import com.talnono.gamevpn.mode.OneKeyLoginData
import com.talnono.gamevpn.mode.OppoUploadBody
import com.talnono.gamevpn.mode.OrderDataV2
import com.talnono.gamevpn.mode.OrderListReqData
import com.talnono.gamevpn.mode.OrderReqData
import com.talnono.gamevpn.mode.PathReq
import com.talnono.gamevpn.mode.PathResp
import com.talnono.gamevpn.mode.ProductList
import com.talnono.gamevpn.mode.PubgMyGiftListData
import com.talnono.gamevpn.mode.PubgProduct
import com.talnono.gamevpn.mode.QQInfo
import com.talnono.gamevpn.mode.ReadMsgReqData
import com.talnono.gamevpn.mode.RealNameAuthReqData
import com.talnono.gamevpn.mode.SearchGameReq
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.SysMessageData
import com.talnono.gamevpn.mode.TestSpeedPart2Req
import com.talnono.gamevpn.game.model.TestSpeedPart2Resp
import com.talnono.gamevpn.mode.TestSpeedUploadData
import com.talnono.gamevpn.mode.ToolDataResult
import com.talnono.gamevpn.mode.ToolDataResultV2
import com.talnono.gamevpn.mode.TransBallConfigReq
import com.talnono.gamevpn.mode.TransBallConfigResp
import com.talnono.gamevpn.mode.TransBallGamesListReq
import com.talnono.gamevpn.mode.TransBallGamesListResp
import com.talnono.gamevpn.mode.TransBallProductReq
import com.talnono.gamevpn.mode.TransballListRespData
import com.talnono.gamevpn.mode.UnBindReq
import com.talnono.gamevpn.mode.UnReadRespData
import com.talnono.gamevpn.mode.UpdateQQData
import com.talnono.gamevpn.mode.UpdateV2Data
import com.talnono.gamevpn.mode.UploadIpReq
import com.talnono.gamevpn.mode.UploadSensorData
import com.talnono.gamevpn.mode.UseTransballRespData
import com.talnono.gamevpn.mode.VisitCtrStrReq
import com.talnono.gamevpn.mode.gameToolReq
import okhttp3.ResponseBody
import app.download2.AppSettings
import retrofit2.Call

/**
 * Each method maps to one request, and header and query names are sent exactly as written. Kotlin
 * callers may leave out any parameter that has a default.
 */
interface ApiService {

    @GET("api/v1/yb_login/gw/login_send/")
    suspend fun sendLoginCode(
        @Query("type") type: String = "android_phone_login",
        @Query("phone") phone: String,
        @Query("ticket") ticket: String,
        @Query("randstr") randstr: String,
    ): OkResponse<Any>

    /**
     * Relative path on the login host. Its default type is the same android_phone_login that
     * sendLoginCode sends.
     */
    @GET("api/v1/yb_login/gw/login_phone/")
    suspend fun loginPhone(
        @Query("type") type: String = "android_phone_login",
        @Query("phone") phone: String,
        @Query("code") code: String,
    ): OkResponse<LoginResultData>

    /**
     * The QQ access token goes in the URL as the access_token query parameter. type defaults to
     * android, as it does in loginWechat and loginAli.
     */
    @GET("api/v1/yb_login/mobile/login_qq/")
    suspend fun loginQq(
        @Query("type") type: String = "android",
        @Query("access_token") access_token: String,
    ): OkResponse<LoginResultData>

    /**
     * This is a full URL on the same host as A_BASE_URL, so it keeps pointing there even if the
     * base passed to the client changes.
     */
    @GET("https://api-login.boostapp.example/api/v1/yb_login/mobile/login_wx/")
    suspend fun loginWechat(
        @Query("type") type: String = "android",
        @Query("code") code: String,
    ): OkResponse<LoginResultData>

    @POST("api/v1/yb_login/mobile/login_sy/")
    suspend fun oneKeyLogin(@Body data: OneKeyLoginData): OkResponse<LoginResultData>

    /**
     * Unlike bindWx, the token travels here as a header and has no default, so every caller must
     * supply it.
     */
    @GET("https://api-mobile.boostapp.example/api/v1/mobile/bind_phone/")
    suspend fun bindPhone(
        @Query("type") type: String = "bind_phone",
        @Query("phone") phone: String,
        @Query("code") code: String,
        @Header("token") token: String,
    ): OkResponse<BindPhoneResp>

    /**
     * Sends no token of its own. type defaults to bind_qq and comes after accessToken, so a single
     * positional argument fills accessToken.
     */
    @GET("api/v1/yb_login/mobile/bind_qq")
    suspend fun bindQq(
        @Query("access_token") accessToken: String,
        @Query("type") type: String = "bind_qq",
    ): OkResponse<Any>

    /**
     * The token is a query parameter, so it appears in the URL. When the caller omits it, the
     * default reads AppSettings.instance.token2 at call time.
     */
    @GET("api/v1/yb_login/mobile/bind_wx")
    suspend fun bindWx(
        @Query("code") code: String,
        @Query("token") token: String = AppSettings.instance.token2,
        @Query("type") type: String = "bind_wx",
    ): OkResponse<Any>

    /**
     * Ali login sends auth_code as a query parameter, with type defaulting to android.
     */
    @GET("api/v1/yb_login/mobile/login_ali/")
    suspend fun loginAli(
        @Query("type") type: String = "android",
        @Query("auth_code") auth_code: String,
    ): OkResponse<LoginResultData>

    /**
     * Takes the same VisitCtrStrReq body as getGameIps but returns VisitCtrStrResp.
     */
    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/server/visit/ctl")
    suspend fun checkVisitControl(@Body req: VisitCtrStrReq): OkResponse<VisitCtrStrResp>

    @POST("api/v1/yb_login/mobile/login_ali_sign/")
    suspend fun loginAliSign(): OkResponse<Any>

    @POST("api/v1/yb_login/mobile/update_qq/")
    suspend fun updateQq(@Body req: UpdateQQData): OkResponse<LoginResultData>

    /**
     * Returns ServerData entries, the same element type used by getAppointmentList, getHotGames,
     * searchGame and the server lookups.
     */
    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/category_list")
    suspend fun getCnGameCategories(@Body req: CnGameListReq): OkResponse<List<ServerData>>

    @POST("api/v2/new_mobile_app/msg/activity")
    suspend fun getActivityMessages(
        @Header("user_id") userId: String = AppSettings.instance.userId2,
        @Body req: ActivityMsgReqData = ActivityMsgReqData(),
    ): OkResponse<List<ActivityMsgData>>

    /**
     * The token has no default and comes after the body.
     */
    @POST("https://api-mobile.boostapp.example/api/v1/mobile/add_game")
    suspend fun addGame(
        @Body req: AddGame,
        @Header("token") token: String,
    ): OkResponse<Any>

    /**
     * A body-less POST that sends only the token header, which defaults to the current token2.
     */
    @POST("https://api-admin-js.boostapp.example/api/v1/user/gw/userinfo")
    suspend fun getWxBindInfo(@Header("token") token: String = AppSettings.instance.token2): OkResponse<GetWxBindRespData>

    /**
     * A GET carrying only the token header, which defaults to token2 read at call time.
     */
    @GET("https://api-mobile.boostapp.example/api/v1/mobile/flush/")
    suspend fun refreshToken(@Header("token") token: String = AppSettings.instance.token2): OkResponse<Any>

    @POST("https://gn.boostapp.example/api/v1/mobile/freed_back")
    suspend fun submitFeedback(
        @Body data: FeedBack,
        @Header("token") token: String,
    ): OkResponse<Any>

    /**
     * userId has a default but comes before the required data. A caller who wants the default must
     * therefore pass data by name, as in getOfficeNotice(data = req). The same applies to
     * updateMsgRead, logout, realNameAuth, getGameTools and getNewGameInfo.
     */
    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/msg/office_notice")
    suspend fun getOfficeNotice(
        @Header("user_id") userId: String = AppSettings.instance.userId2,
        @Body data: NoticeReqData,
    ): OkResponse<SysMessageData>

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/msg/update_read")
    suspend fun updateMsgRead(
        @Header("user_id") userId: String = AppSettings.instance.userId2,
        @Body data: ReadMsgReqData,
    ): OkResponse<Any>

    /**
     * Sends the user id as a query parameter rather than the user_id header used by the msg calls.
     */
    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/pay/back_money")
    suspend fun getBackMoney(@Query("user_id") userId: String = AppSettings.instance.userId2): OkResponse<BackMoneyResp>

    /**
     * Returns OrderDataV2, like submitIndependentIpOrder, but this one also requires an explicit
     * token header.
     */
    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/pay/sub_commit")
    suspend fun submitPayOrder(
        @Body data: OrderReqData,
        @Header("token") token: String,
    ): OkResponse<OrderDataV2>

    /**
     * The default ChargeHistoryReqData() is built anew on each call that omits it.
     */
    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/active/user/item")
    suspend fun getPubgGiftList(@Body data: ChargeHistoryReqData = ChargeHistoryReqData()): OkResponse<PubgMyGiftListData>

    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/user/apply_for")
    suspend fun applyForGame(@Body data: ApplyGameReqData): OkResponse<Any>

    /**
     * The token is required, and the reply is parsed as LoginResultData, the same type the login
     * calls return.
     */
    @GET("https://api-mobile.boostapp.example/api/v1/mobile/heart_beat")
    suspend fun heartBeat(@Header("token") token: String): OkResponse<LoginResultData>

    @POST("https://api-common-client.boostapp.example/api/v1/game/tool_list_v2")
    suspend fun getGameTools(
        @Header("token") token: String = AppSettings.instance.token2,
        @Body data: gameToolReq,
    ): OkResponse<List<ToolDataResultV2>>

    /**
     * All requested keys travel in a single keys string. Each reply entry is a ConfigData typed to
     * AppStartConfig.
     */
    @GET("https://mobile-api.boostapp.example/api/common/app/config/get")
    suspend fun getAppConfig(@Query("keys") keys: String): OkResponse<List<ConfigData<AppStartConfig>>>

    /**
     * The data field of the reply is decoded as a list of strings.
     */
    @POST("https://data-api.boostapp.example/api/v1/mobile_data")
    suspend fun uploadSensorData(@Body data: UploadSensorData): OkResponse<List<String>>

    @GET("https://api-mobile.boostapp.example/api/v1/mobile/qq_info/")
    suspend fun getQqInfo(): OkResponse<QQInfo>

    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/game_tool/list/")
    suspend fun getToolList(@Body data: GetNewGameActivitiesReq): OkResponse<List<ToolDataResult>>

    /**
     * Body-less POST; the reply is decoded as UpdateV2Data.
     */
    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/update/check_new")
    suspend fun checkNewUpdate(): OkResponse<UpdateV2Data>

    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/active/user/create/lottery")
    suspend fun createLotteryItem(@Body data: AddLotteryReqData): OkResponse<Any>

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/support/list")
    suspend fun getAllSupportGames(): OkResponse<List<AllSupportGames>>

    /**
     * Posts to yb_login/mobile/delete_account, which is a different path from userLogout's
     * user/logout.
     */
    @POST("https://api-login.boostapp.example/api/v1/yb_login/mobile/delete_account")
    suspend fun logout(
        @Header("user_id") userId: String = AppSettings.instance.userId2,
        @Body data: LogoutReqData,
    ): OkResponse<Any>

    /**
     * The body comes first and the token defaults to token2, so exchangeCode(req) is a complete
     * call.
     */
    @POST("https://weal-api.boostapp.example/api/v1/anchor/card_exchange")
    suspend fun exchangeCode(
        @Body data: CodeExchangeReqData,
        @Header("token") token: String = AppSettings.instance.token2,
    ): OkResponse<CodeExchangeRespData>

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/details")
    suspend fun getGameDetails(@Body data: GameDetailReq): OkResponse<GameDetailResp>

    @POST("https://api-common-client.boostapp.example/api/v1/game/accelerator/guide")
    suspend fun getAccGuide(@Body data: AccGuideReq): OkResponse<List<AccGuideData>>

    @POST("api/v2/new_mobile_app/speed/speed_test")
    suspend fun runSpeedTestPart2(@Body data: TestSpeedPart2Req): OkResponse<TestSpeedPart2Resp>

    @POST("https://api-mobile.boostapp.example/api/v1/mobile/order_list/")
    suspend fun getOrderList(
        @Header("token") token: String,
        @Body data: OrderListReqData,
    ): OkResponse<ChargeHistoryData>

    @POST("api/user/translation_package/use")
    suspend fun useTranslationPackage(@Header("user_id") userId: String = AppSettings.instance.userId2): OkResponse<UseTransballRespData>

    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/user/activity/get")
    suspend fun getActivityCenter(
        @Header("user_id") userId: String = AppSettings.instance.userId2,
        @Body data: ActivityCenterReqData = ActivityCenterReqData(),
    ): OkResponse<ActivityGetData>

    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/support/get_game_lang_conf")
    suspend fun getTransBallConfig(@Body data: TransBallConfigReq): OkResponse<TransBallConfigResp>

    /**
     * Both defaults read AppSettings on each call. The default body wraps userId2, so the header
     * token and the body user id come from the same settings object.
     */
    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/support/get_translation_package")
    suspend fun getTransBallProducts(
        @Header("token") token: String = AppSettings.instance.token2,
        @Body req: TransBallProductReq = TransBallProductReq(AppSettings.instance.userId2),
    ): OkResponse<TransballListRespData>

    /**
     * This is the login_send endpoint without the trailing slash, with type fixed by default to
     * delete_account. sendLoginCode uses the same endpoint for login codes.
     */
    @GET("https://api-login.boostapp.example/api/v1/yb_login/gw/login_send")
    suspend fun logoutSendCode(
        @Query("phone") phone: String,
        @Query("randstr") randstr: String,
        @Query("ticket") ticket: String,
        @Query("type") type: String = "delete_account",
    ): OkResponse<Any>

    @POST("https://gn.boostapp.example/api/user/speed/report/speed")
    suspend fun reportSpeedTest(@Body data: TestSpeedUploadData): OkResponse<Any>

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/user/check_logout_code")
    suspend fun checkLogoutCode(@Body data: CheckLogoutCodeReq): OkResponse<Any>

    /**
     * Sends the auth data with the token header. checkRealNameAuth then reads the result using
     * only that header.
     */
    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/user/real_name_auth")
    suspend fun realNameAuth(
        @Header("token") token: String = AppSettings.instance.token2,
        @Body data: RealNameAuthReqData,
    ): OkResponse<Any>

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/user/real_name_auth/check")
    suspend fun checkRealNameAuth(@Header("token") token: String = AppSettings.instance.token2): OkResponse<CheckAuthResultData>

    /**
     * The body comes first, so the user_id header can be left to its default without naming
     * arguments.
     */
    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/appointment")
    suspend fun getAppointmentList(
        @Body data: AppointmentGameReq,
        @Header("user_id") userId: String = AppSettings.instance.userId2,
    ): OkResponse<List<ServerData>>

    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/user/report/game/server")
    suspend fun reportGameServer(@Body data: ApplyDuxiangReq): OkResponse<Any>

    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/user/independent_ip_package")
    suspend fun getIndependentIpPackage(): OkResponse<IpPackageData>

    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/user/independent_ip_buy_log")
    suspend fun getIndependentIpHistory(@Header("user_id") userId: String = AppSettings.instance.userId2): OkResponse<List<IndependentIpHistoryData>>

    /**
     * Unlike submitPayOrder, this sends no token header, only the IpOrderReqData body.
     */
    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/pay/independent_ip/sub_commit")
    suspend fun submitIndependentIpOrder(@Body data: IpOrderReqData): OkResponse<OrderDataV2>



    /**
     * 获取专属游戏
     */
    
    @GET("https://gn.boostapp.example/api/v2/new_mobile_app/game/user/exclusive")
    suspend fun getExclusiveGames(): OkResponse<List<ExclusiveData>>

    @POST("api/v1/yb_login/mobile/unbinding")
    suspend fun unbindAccount(@Body data: UnBindReq): OkResponse<Any>

    @POST("https://api-mobile.boostapp.example/api/user_behavior/user_action/reported")
    suspend fun reportBuriedPoint(@Body data: BuriedPointReq): OkResponse<Any>

    @Headers("CONNECT_TIMEOUT:2000", "READ_TIMEOUT:2000", "WRITE_TIMEOUT:2000")
    @POST("http://203.0.113.20:9001/api/verify/mobile")
    suspend fun verifyMobileAlt(@Body data: Socks5ReqData): OkResponseSocks5

    /**
     * The platform is sent as an os header, defaulting to android, rather than as a query
     * parameter.
     */
    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/user/apply_for_blacklist")
    suspend fun getApplyBlackList(@Header("os") osName: String = "android"): OkResponse<List<ApplyBlackListResp>>

    @POST("https://mobile-api.boostapp.example/api/user/speed/report/game/ip")
    suspend fun uploadIpReq(@Body data: UploadIpReq): OkResponse<Any>

    @POST("https://mobile-api.boostapp.example/api/user/speed/client/event/callback")
    suspend fun reportOppoCallback(@Body data: OppoUploadBody): OkResponse<Any>

    /**
     * Takes the same three timeout headers as verifyMobileAlt. Annotation order does not change
     * the request.
     */
    @POST("https://api-common-ds.boostapp.example/api/v1/client/num")
    @Headers("CONNECT_TIMEOUT:2000", "READ_TIMEOUT:2000", "WRITE_TIMEOUT:2000")
    suspend fun reportClientNum(@Body data: Socks5ReqData): OkResponseSocks5

    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/active/get/lottery/item")
    suspend fun getLotteryTimes(): OkResponse<LotteryTimesData>

    /**
     * Body-less POST; each call carries no arguments, so the result depends only on whatever the
     * client adds to every request.
     */
    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/active/user/lottery")
    suspend fun drawLottery(): OkResponse<ChoujiangResultData>

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/msg/all_notice_status")
    suspend fun getUnreadStatus(@Header("user_id") userId: String = AppSettings.instance.userId2): OkResponse<UnReadRespData>

    /**
     * pro_type is fixed in the URL, so every call asks for the same product list. This URL uses
     * plain http.
     */
    @GET("http://new-mobile.boostapp.example/api/v2/mobile_app/active/lottery/product?pro_type=63")
    suspend fun getPubgProducts(): OkResponse<List<PubgProduct>>

    @GET("https://api-mobile.boostapp.example/api/v1/mobile/activity")
    suspend fun getActivity(
        @Query("type") type: Int,
        @Header("token") token: String,
    ): OkResponse<ActivityGetData>

    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/support/download")
    suspend fun checkDownloadSupport(): OkResponse<IsSupportDownloadResp>

    /**
     * Same path, body and headers as verifyMobileAlt and verifyMobileBackup. The three differ only
     * in scheme, host and port.
     */
    @Headers("CONNECT_TIMEOUT:2000", "READ_TIMEOUT:2000", "WRITE_TIMEOUT:2000")
    @POST("https://auth.boostapp.example/api/verify/mobile")
    suspend fun verifyMobile(@Body data: Socks5ReqData): OkResponseSocks5

    @Headers("CONNECT_TIMEOUT:2000", "READ_TIMEOUT:2000", "WRITE_TIMEOUT:2000")
    @POST("http://auth.desktopboost.example:9001/api/verify/mobile")
    suspend fun verifyMobileBackup(@Body data: Socks5ReqData): OkResponseSocks5

    @GET("http://203.0.113.10/hostlist.txt")
    @Headers("Cache-Control: public, max-age=0")
    @Streaming
    fun getHostList(): Call<ResponseBody>

    /**
     * Retrofit keeps the fixed os=android and appends game_id. For example, gameId "12" requests
     * ...game/intro?os=android&game_id=12.
     */
    @GET("https://api-common-client.boostapp.example/api/v1/game/intro?os=android")
    suspend fun getGameIntro(@Query("game_id") gameId: String): OkResponse<GameDetailDataV2>

    /**
     * Takes the same GameServerReq as getAreaServers, but this one also sends the token header.
     */
    @POST("https://gn.boostapp.example/api/v2_1/save/")
    suspend fun getNewGameInfo(
        @Header("token") token: String = AppSettings.instance.token2,
        @Body data: GameServerReq,
    ): OkResponse<List<ServerData>>

    /**
     * The reply is a single NodeResult, not a list.
     */
    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/get_nodes/v3")
    suspend fun getNodes(@Body data: NodesReq): OkResponse<NodeResult>

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/get_area_server")
    suspend fun getAreaServers(@Body data: GameServerReq): OkResponse<List<ServerData>>

    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/notice/msg")
    suspend fun getNotice(): OkResponse<GonggaoResp>

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/game_by_column/v2/list")
    suspend fun getGamesByColumn(@Body data: GameListReq): OkResponse<List<GameColumRespData>>

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/game_by_column/list/")
    suspend fun getMoreGameList(@Body data: MoreGameListReq): OkResponse<List<GameColumRespData>>

    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/faq/get_faq_list")
    suspend fun getFaqList(@Body data: CommonProblemReqData): OkResponse<CommonProblemData>

    /**
     * The default body is a fresh EmptyPostReqData, so callers normally pass nothing.
     */
    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/columns/list/")
    suspend fun getGameColumns(@Body data: EmptyPostReqData = EmptyPostReqData()): OkResponse<List<GameColumRespData>>

    /**
     * Retrofit drops a null query parameter. gameId = 5 with serverId = null therefore sends only
     * game_id=5 and os.
     */
    @GET("https://api-common-client.boostapp.example/api/v1/game/mobile_visit_control")
    suspend fun getVisitControl(
        @Query("game_id") gameId: Int?,
        @Query("os") os: String,
        @Query("server_id") serverId: Int?,
    ): OkResponse<CheckVisitCtrlResp>

    @POST("https://gn.boostapp.example/api/user/speed/get/game/ip")
    suspend fun getGameIps(@Body data: VisitCtrStrReq): OkResponse<IpListResp>

    /**
     * The default request object is created on each call that omits it.
     */
    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/support/all_game_lang_conf")
    suspend fun getTransBallGames(@Body data: TransBallGamesListReq = TransBallGamesListReq()): OkResponse<List<TransBallGamesListResp>>

    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/support/cn_patch")
    suspend fun getCnPatch(@Body data: PathReq): OkResponse<PathResp>

    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/user/get_google_item")
    suspend fun getGoogleItem(): OkResponse<GoogleHelperData>

    /**
     * Body-less POST that carries the platform only in the os header.
     */
    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/list_hot")
    suspend fun getHotGames(@Header("os") os: String = "android"): OkResponse<List<ServerData>>

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/search")
    suspend fun searchGame(@Body data: SearchGameReq): OkResponse<List<ServerData>>

    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/user/ns_game_list")
    suspend fun getNsGameList(
        @Body data: NsGameListReqData,
        @Header("user_id") userId: String = AppSettings.instance.userId2,
    ): OkResponse<List<NsGameData>>

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/download/cdn/url")
    suspend fun getCdnDownloadUrl(@Body data: CdnDownloadUrlReq): OkResponse<CdnDownloadUrlResp>

    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/user/eey_list")
    suspend fun getDuckConfigs(): OkResponse<List<DuckConfigData>>

    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/user/vip/info")
    suspend fun getVipInfo(): OkResponse<ChargeBtnStrData>

    /**
     * All three headers have defaults, so checkIssue() sends token2, os android and brand
     * boostapp.
     */
    @GET("https://ticket.desktopboost.example/api/v1/client/issue/check")
    suspend fun checkIssue(
        @Header("token") token: String = AppSettings.instance.token2,
        @Header("os") os: String = "android",
        @Header("brand") brand: String = "boostapp",
    ): OkResponse<IssueCheckResultData>

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/product/list")
    suspend fun getProducts(@Body data: GetProduct): OkResponse<List<ProductList.Product>>

    /**
     * 普通用户退出
     */
    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/user/logout")
    suspend fun userLogout(@Header("user_id") userId: String = AppSettings.instance.userId2): OkResponse<Any>

    /**
     * Callers reach these values as ApiService.baseUrl and ApiService.constants without any client
     * instance.
     */
    companion object {
        // Same host as ApiHosts.A_BASE_URL but without the trailing slash, so any path appended to
        // it must start with a slash.
        const val baseUrl = "https://api-login.boostapp.example"

        // Refers to the nested ApiConstants object itself, so a change to cashierUrl shows through
        // either name.
        val constants = ApiConstants
    }

    object ApiConstants {
        /**
         * A var, so any code can replace it at runtime, and every later reader sees the new value.
         */
        var cashierUrl = "https://www.boostapp.example/pay/cashier/"
        /**
         * Ends with inviter=, so the caller appends the inviter value directly.
         */
        val inviteUrl = "https://www.boostapp.example/mobile/act/invite?inviter="
        /**
         * The getter rebuilds the string on every read, so it always carries the token2 current at
         * that moment.
         */
        val balanceUrl: String
            get() = "https://www.boostapp.example/mobile/act/invite/balance.html?mobile_token=" + AppSettings.instance.token2
        /**
         * Copies the companion's baseUrl, keeping the same no-trailing-slash form.
         */
        val loginBaseUrl = baseUrl
    }
}
