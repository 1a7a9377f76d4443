/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface whose suspend methods each
 * turn one call into one request and a decoded response. Most methods return the OkResponse
 * wrapper around a model type, while a few return their own response classes or a bare model. Many
 * methods send the login token as a "token" header, often defaulting to UserInfo.token, so they
 * depend on that value being set before the call. Full URLs in the annotations override the
 * Retrofit base URL, while the relative api/v1/yb_login paths are resolved against whatever base
 * URL the Retrofit instance was built with.
 */
package com.talnono.gamevpn.game.base

import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.model.AccelerateAction
import com.talnono.gamevpn.game.model.ActivityGetData
import com.talnono.gamevpn.game.model.AdData
import com.talnono.gamevpn.game.model.AdViewTImesReqData
import com.talnono.gamevpn.game.model.AdViewTImesRespData
import com.talnono.gamevpn.game.model.AddGame
import com.talnono.gamevpn.game.model.AllNoticeReqData
import com.talnono.gamevpn.game.model.AppConfig
import com.talnono.gamevpn.game.model.AppStartConfig
import com.talnono.gamevpn.game.model.BuriedPointReq2
import com.talnono.gamevpn.game.model.ChannelDataTT
import com.talnono.gamevpn.game.model.CheckAuthResultData
import com.talnono.gamevpn.game.model.CheckDrawRespData
import com.talnono.gamevpn.game.model.CodeExchangeAN
import com.talnono.gamevpn.game.model.CodeExchangeMobile
import com.talnono.gamevpn.game.model.CommitScoreReqData
import com.talnono.gamevpn.game.model.CommonProblemData
import com.talnono.gamevpn.game.model.CommonProblemReqData
import com.talnono.gamevpn.game.model.CommonUploadResultData
import com.talnono.gamevpn.game.model.ConfigData
import com.talnono.gamevpn.game.model.DrawResultData
import com.talnono.gamevpn.game.model.ExchangeResult
import com.talnono.gamevpn.game.model.FAQListReqData
import com.talnono.gamevpn.game.model.FAQListRespData
import com.talnono.gamevpn.game.model.FeedBackMsg
import com.talnono.gamevpn.game.model.GameDetailId
import com.talnono.gamevpn.game.model.GameOrderData
import com.talnono.gamevpn.game.model.GameOrderDetail
import com.talnono.gamevpn.game.model.GamesApplyFor
import com.talnono.gamevpn.game.model.GetAdReq
import com.talnono.gamevpn.game.model.GetColumnGamesReq
import com.talnono.gamevpn.game.model.GetColumnsReq
import com.talnono.gamevpn.game.model.GetNewGameActivitiesReq
import com.talnono.gamevpn.game.model.GetNewGameReq
import com.talnono.gamevpn.game.model.GetProduct
import com.talnono.gamevpn.game.model.HeartBeatResult
import com.talnono.gamevpn.game.model.HomeGamesListData
import com.talnono.gamevpn.game.model.HotQuestionReqData
import com.talnono.gamevpn.game.model.HotQuestionRespData
import com.talnono.gamevpn.game.model.IsPaidRespData
import com.talnono.gamevpn.game.model.LocalData
import com.talnono.gamevpn.game.model.LoginResultData
import com.talnono.gamevpn.game.model.NewCustomerPackageReqData
import com.talnono.gamevpn.game.model.NewUserPackageData
import com.talnono.gamevpn.game.model.NoticeStatusData
import com.talnono.gamevpn.game.model.OneKeyLoginData
import com.talnono.gamevpn.game.model.OrderData
import com.talnono.gamevpn.game.model.OrderListReqData
import com.talnono.gamevpn.game.model.OrderListResultData
import com.talnono.gamevpn.game.model.OrderReqData
import com.talnono.gamevpn.game.model.PayAliResult
import com.talnono.gamevpn.game.model.PayData
import com.talnono.gamevpn.game.model.PayGameRequestData
import com.talnono.gamevpn.game.model.PayGameResultData
import com.talnono.gamevpn.game.model.PayWeChatResult
import com.talnono.gamevpn.game.model.ProductList
import com.talnono.gamevpn.game.model.ProductShowData
import com.talnono.gamevpn.game.model.QQApply
import com.talnono.gamevpn.game.model.QQInfo
import com.talnono.gamevpn.game.model.RealNameAuthReqData
import com.talnono.gamevpn.game.model.RewardAdListReqData
import com.talnono.gamevpn.game.model.RewardAdListRespData
import com.talnono.gamevpn.game.model.ShareActivity
import com.talnono.gamevpn.game.model.ShareActivityCode
import com.talnono.gamevpn.game.model.Socks5ReqData
import com.talnono.gamevpn.game.model.SysMessageData
import com.talnono.gamevpn.game.model.TagData
import com.talnono.gamevpn.game.model.TestSpeedPart2Req
import com.talnono.gamevpn.game.model.TestSpeedPart2Resp
import com.talnono.gamevpn.game.model.TestSpeedUploadData
import com.talnono.gamevpn.game.model.ToolDataResult
import com.talnono.gamevpn.game.model.UpdateData
import com.talnono.gamevpn.game.model.UpdateQQData
import com.talnono.gamevpn.game.model.UpdateV2Data
import com.talnono.gamevpn.game.model.VisitControlReqData
import com.talnono.gamevpn.game.utils.UserInfo

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * The companion holds values readable as ApiService.h5PayHost without building a Retrofit
     * instance.
     */
    companion object {
        /**
         * The URL is absolute and ends with a slash, so a relative path resolved against it stays
         * under the cashier segment instead of replacing its last segment.
         */
        val h5PayHost = "https://www.speedup.example/pay/cashier/"
    }

    /**
     * This Cache-Control header goes on the request, so OkHttp may serve a stored response up to
     * 86400 seconds old (24 × 3600) instead of hitting the network. That only applies if the
     * OkHttp client has a cache installed. Paging goes through offset and size; for example,
     * offset 20 with size 10 asks for the third page of ten. A null token or platform is left out
     * of the request entirely.
     */
    @Headers("Cache-Control: public, max-age=86400") // 24 小时缓存
    @GET("https://gn.speedup.example/api/v2/new/")
    suspend fun getNewGame(
        @Header("token") token: String?,
        @Query("platform") platform: String?,
        @Query("offset") offset: Int, @Query("size") size: Int
    ): OkResponse<List<HomeGameData>>

    //获取游戏
    @Headers("Cache-Control: public, max-age=86400") // 24 小时缓存
    @GET("https://gn.speedup.example/api/v2/hot/")
    suspend fun getHotGame(
        @Header("token") token: String?,
        @Query("platform") platform: String?,
        @Query("offset") offset: Int, @Query("size") size: Int
    ): OkResponse<List<HomeGameData>>

    //获取游戏详情
    @GET("https://gn.speedup.example/api/v2/game/detail/")
    suspend fun getGameDetail(
        @Query("id") id: String?,
        @Query("platform") platform: String? = "android"
    ): OkResponse<GameDetailId>

    //搜索游戏
    @GET("https://gn.speedup.example/api/v2/search/")
    suspend fun searchGame(
        @Header("token") token: String?,
        @Query("platform") platform: String?,
        @Query("offset") offset: Int, @Query("size") size: Int, @Query("keyword") keyword: String?
    ): OkResponse<List<HomeGameData>>

    //获取游戏
    @GET("https://gn.speedup.example/api/v2/tag_game/")
    suspend fun getTagGames(
        @Header("token") token: String?,
        @Query("platform") platform: String?,
        @Query("offset") offset: Int, @Query("size") size: Int,
        @Query("Tag") tag: String?,
        @Query("home_type") homeType: Int
    ): OkResponse<List<HomeGameData>>

    //获取游戏
    @Headers("Cache-Control: public, max-age=86400")
    @GET("https://gn.speedup.example/api/v2/tag/")
    suspend fun getTag(
        @Query("platform") platform: String?,
        @Query("offset") offset: Int, @Query("size") size: Int,
        @Query("home_type") homeType: Int
    ): OkResponse<List<TagData>>

    //获取约单游戏
    @GET("https://gn.speedup.example/api/v2/appointment/")
    suspend fun appointment(
        @Query("platform") platform: String?,
        @Header("token") token: String?,
        @Query("offset") offset: Int, @Query("size") size: Int
    ): OkResponse<List<HomeGameData>>

    //获取常见问题列表
    @POST("https://new-mobile.speedup.example/api/v2/mobile_app/faq/get_faq_list")
    suspend fun commonProblem(@Body req: CommonProblemReqData): OkResponse<CommonProblemData>

    //获取常见问题
    @POST("https://new-mobile.speedup.example/api/v2/mobile_app/faq/get_faq_columns")
    suspend fun getFAQList(@Body req: FAQListReqData): OkResponse<FAQListRespData>

    //获取热门问题
    @POST("https://new-mobile.speedup.example/api/v2/mobile_app/faq/get_hot_question")
    suspend fun getHotQuestion(@Body req: HotQuestionReqData): OkResponse<HotQuestionRespData>

    //用户反馈
    @POST("https://api-mobile.speedup.example/api/v1/mobile/freed_back")
    suspend fun feedBack(
        @Header("token") token: String?,
        @Body msg: FeedBackMsg?
    ): OkResponse<Any?>

    //加速反馈
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/accelerate/game_apply_for")
    suspend fun gameApplyFor(
        @Body gaf: GamesApplyFor,
        @Header("token") token: String? = UserInfo.token
    ): OkResponse<Any?>

    //上传测速信息（无需登录）
    @POST("https://new-mobile.speedup.example/api/v2/mobile_app/speed/report")
    suspend fun uploadTestSpeed(@Body data: TestSpeedUploadData): OkResponse<Any?>

    //实名验证
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/tools/real_name_auth")
    suspend fun nameAuth(@Header("token") token: String? = UserInfo.token,
                         @Body data:RealNameAuthReqData): OkResponse<Any?>

    //查看实名状态
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/tools/real_name_auth/check")
    suspend fun checkNameAuth(@Header("token") token: String? = UserInfo.token): OkResponse<CheckAuthResultData?>

    //支付宝授权
    @POST("api/v1/yb_login/mobile/login_ali_sign/")
    suspend fun getAliAuthInfo(): OkResponse<Any>

    //支付宝单独登录
    @GET("api/v1/yb_login/mobile/login_ali/")
    suspend fun aliLogin(
        @Query("type") type: String? = "android",
        @Query("auth_code") authCode: String
    ): OkResponse<LoginResultData>

    //发送验证码
    @GET("api/v1/yb_login/gw/login_send/")
    suspend fun sendCode(
        @Query("type") type: String,
        @Query("phone") phone: String): OkResponse<Any?>

    //登录
    @GET("api/v1/yb_login/gw/login_phone/")
    suspend fun login(
        @Query("type") type: String? = "android_phone_login",
        @Query("phone") phone: String,
        @Query("code") code: String
    ): OkResponse<LoginResultData>


    //退出登录
    @GET("api/v1/yb_login/gw/login_out/")
    suspend fun logOut(
        @Query("type") type: String,
        @Header("token") token: String
    ): OkResponse<Any?>

    //绑定手机号
    @GET("https://api-mobile.speedup.example/api/v1/mobile/bind_phone/")
    suspend fun bindPhone(
        @Query("type") type: String? = "bind_phone",
        @Query("phone") phone: String,
        @Query("code") code: String,
        @Header("token") token: String
    ): OkResponse<Any?>


    //刷新token
    @GET("https://api-mobile.speedup.example/api/v1/mobile/flush/")
    suspend fun refreshToken(
        @Header("token") token: String
    ): OkResponse<Any?>

    //心跳
    @GET("https://api-mobile.speedup.example/api/v1/mobile/heart_beat")
    suspend fun heartBeat(
        @Header("token") token: String
    ): OkResponse<HeartBeatResult?>

    //获取最新版本
    @GET("https://api-mobile.speedup.example/api/v1/mobile/check_android")
    suspend fun getUpdate(): OkResponse<UpdateData?>

    //获取最新版本v2
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/update/check")
    suspend fun getUpdateV2(): OkResponse<UpdateV2Data?>

    //微信登录
    @GET("https://api-login.speedup.example/api/v1/yb_login/mobile/login_wx/")
    suspend fun weChatlogin(
        @Query("type") type: String? = "android",
        @Query("code") code: String
    ): OkResponse<LoginResultData>

    //QQ登录
    @GET("api/v1/yb_login/mobile/login_qq/")
    suspend fun qqLogin(
        @Query("type") type: String? = "android",
        @Query("access_token") accessToken: String
    ): OkResponse<LoginResultData>

    //更新QQ绑定
    @POST("api/v1/yb_login/mobile/update_qq/")
    suspend fun updateQQ(
        @Body data: UpdateQQData
    ): OkResponse<LoginResultData>

    //创建支付宝支付
    @POST("https://api-admin-js.speedup.example/api/v1/order/mobile_pay")
    suspend fun creatAliPay(
        @Body data: PayData,
        @Header("token") token: String
    ): OkResponse<PayAliResult>

    //创建微信支付
    @POST("https://api-admin-js.speedup.example/api/v1/order/mobile_pay")
    suspend fun createWechatPay(
        @Body data: PayData,
        @Header("token") token: String
    ): OkResponse<PayWeChatResult>

    //获取活动
    @GET("https://api-mobile.speedup.example/api/v1/mobile/activity/")
    suspend fun activityGet(
        @Query("type") type: Int,
        @Header("token") token: String = UserInfo.token
    ): OkResponse<ActivityGetData>

    //提交订单
    @POST("https://api-admin-js.speedup.example/api/v1/order/mobile_submit")
    suspend fun mobileSubmit(
        @Body data: OrderReqData,
        @Header("token") token: String
    ): OkResponse<OrderData>

    //获取卡密兑换(app端)
    @POST("https://api-admin-js.speedup.example/api/v1/user/gw/code/exchange")
    suspend fun exchangeMobile(
        @Header("token") token: String = UserInfo.token,
        @Body mobile: CodeExchangeMobile
    ): OkResponse<ExchangeResult>

    //获取卡密兑换(AN)
    @POST("https://api-anchor-js.speedup.example/api/v1/anchor/card_exchange")
    suspend fun exchangeAN(
        @Header("token") token: String = UserInfo.token,
        @Body an: CodeExchangeAN
    ): OkResponse<ExchangeResult>

    //获取订单列表
    @POST("https://api-mobile.speedup.example/api/v1/mobile/order_list/")
    suspend fun getOrderList(
        @Header("token") token: String,
        @Body req: OrderListReqData
    ): OkResponse<OrderListResultData>

    //软件启动时获取
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/config/start/get")
    suspend fun getAppStartConfig(@Body config: AppConfig): OkResponse<List<ConfigData<AppStartConfig>>>

    //首页获取配置数据
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/config/get")
    suspend fun getAppConfig(@Body config: AppConfig): OkResponse<List<ConfigData<Any>>>

    //获取游戏工具信息
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/game/tool/list")
    suspend fun getToolGameInfo(
        @Header("token") token: String = UserInfo.token,
        @Body req: GetNewGameReq
    ): OkResponse<List<ToolDataResult>>

    //获取游戏活动信息
    @POST("https://new-mobile.speedup.example/api/v2/mobile_app/game_tool/list/")
    suspend fun getGameActivityInfo(
        @Header("token") token: String = UserInfo.token,
        @Body req: GetNewGameActivitiesReq
    ): OkResponse<List<ToolDataResult>>

    //获取预约游戏信息
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/game/user/appointment/list")
    suspend fun getYuyueGameInfo(
        @Header("token") token: String = UserInfo.token
    ): OkResponse<List<HomeGameData>>

    //新用户包
    @POST("https://new-mobile.speedup.example/api/v2/mobile_app/activities_v2/new_user_package")
    suspend fun getNewCustomerPackage(
        @Header("token") token: String = UserInfo.token,
        @Header("os") os: String? = "android",
        @Body data: NewCustomerPackageReqData? = NewCustomerPackageReqData()
    ): OkResponse<NewUserPackageData>

    //续费包
    @GET("https://new-mobile.speedup.example/api/v2/mobile_app/filling/old_user_package/")
    suspend fun getRenewProduct(
        @Header("token") token: String = UserInfo.token,
        @Query("old_type") oldType: Int
    ): OkResponse<NewUserPackageData>

    //获取广告观看次数
    @POST("https://new-mobile.speedup.example/api/v2/mobile_app/ad/view_times")
    suspend fun getAdViewTimes(
        @Header("token") token: String = UserInfo.token,
        @Body data: AdViewTImesReqData
    ): OkResponse<AdViewTImesRespData>

    /**
     * The GetNewGameReq body is the same type getToolGameInfo sends, but this call goes to a
     * different host and path and returns HomeGameData items. The token is nullable here, so an
     * anonymous call sends no token header at all.
     */
    @POST("https://gn.speedup.example/api/v2_1/save/")
    suspend fun getNewGameInfo(
        @Header("token") token: String?,
        @Body req: GetNewGameReq
    ): OkResponse<List<HomeGameData>>

    /**
     * Unlike most endpoints, this returns OkResponseVisitControl instead of OkResponse<T>. Callers
     * therefore read its fields directly rather than through the generic wrapper. No token header
     * is sent.
     */
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/game/visit_control/get")
    suspend fun getVisitControl(@Body req: VisitControlReqData): OkResponseVisitControl

    /**
     * This uses plain http on port 9001 and returns OkResponseSocks5 rather than the generic
     * wrapper. The request carries only the Socks5ReqData body, with no token header.
     */
    @POST("http://mobile-dbserver.speedup.example:9001/api/verify/mobile")
    suspend fun getSocks5Info(@Body req: Socks5ReqData): OkResponseSocks5

    /**
     * This returns the column list as HomeGamesListData items. A null token is omitted from the
     * headers, so the call also works without a login.
     */
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/columns/list")
    suspend fun getColumns(
        @Header("token") token: String?,
        @Body req: GetColumnsReq
    ): OkResponse<List<HomeGamesListData>>

    /**
     * This returns the games for the column described in GetColumnGamesReq. The call shape matches
     * getColumns: a nullable token header plus a JSON body.
     */
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/columns/game_by_column/list")
    suspend fun getColumnGames(
        @Header("token") token: String?,
        @Body req: GetColumnGamesReq
    ): OkResponse<List<HomeGameData>>

    //查询本地游戏支持列表
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/game/support/list")
    suspend fun getLocalList(): OkResponse<List<LocalData>>

    //订单详情
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/order/detail")
    suspend fun gameProductDetail(
        @Body data: GameOrderData,
        @Header("token") token: String = UserInfo.token
    ): OkResponse<GameOrderDetail>

    //支付
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/product/pay")
    suspend fun payGameProduct(
        @Body data: PayGameRequestData,
        @Header("token") token: String = UserInfo.token
    ): OkResponse<PayGameResultData>

    //获取前端展示购买数据
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/product/price_show_layout/get")
    suspend fun getProductShow(@Header("token") token: String): OkResponse<ProductShowData>

    /**
     * The call takes no token, query or body, so the response cannot depend on the caller's login.
     */
    @GET("https://api-mobile.speedup.example/api/v1/mobile/qq_info/")
    suspend fun getQQInfo(): OkResponse<QQInfo>

    //上传用户埋点
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/behavior/user_action/reported")
    suspend fun buriedPoint(@Body req: BuriedPointReq2): OkResponse<Any?>

    //商品列表
    @POST("https://api-product.speedup.example/api/v1/product/product_list")
    suspend fun productList(@Body req: GetProduct): OkResponse<ProductList>

    //qq消息服务申请
    @POST("https://gn.speedup.example/api/v2/game/qq_enter_apply_for/")
    suspend fun qqEnterApply(
        @Header("token") token: String,
        @Body apply: QQApply
    ): OkResponse<Any?>

    //节点测速
    @POST("https://new-mobile.speedup.example/api/v2/mobile_app/speed/speed_test")
    suspend fun nodeSpeedPart2(@Body req: TestSpeedPart2Req): OkResponse<TestSpeedPart2Resp>

    /**
     * The token defaults to UserInfo.token read at call time. The score data travels in the
     * CommitScoreReqData body, and only success or failure matters because the payload is typed
     * Any?.
     */
    @POST("https://new-mobile.speedup.example/api/v2/mobile_app/score/commit_score")
    suspend fun commitScore(@Header("token") token: String = UserInfo.token,
                            @Body data:CommitScoreReqData): OkResponse<Any?>

    //获取allNoticeStatus
    @POST("https://new-mobile.speedup.example/api/v2/mobile_app/msg/all_notice_status")
    suspend fun allNoticeStatus(@Header("token") token: String): OkResponse<NoticeStatusData?>

    //获取office_notice
    @POST("https://new-mobile.speedup.example/api/v2/mobile_app/msg/office_notice")
    suspend fun getOfficeNotice(@Header("token") token: String = UserInfo.token,
                                @Body data:AllNoticeReqData): OkResponse<SysMessageData?>

    //获取prvate_notice
    @POST("https://new-mobile.speedup.example/api/v2/mobile_app/msg/private_notice")
    suspend fun getPrivateNotice(@Header("token") token: String = UserInfo.token,
                                 @Body data:AllNoticeReqData): OkResponse<SysMessageData?>

    //已读系统通知
    @PUT("https://new-mobile.speedup.example/api/v2/mobile_app/msg/office_notice/{id}")
    suspend fun readSysMessage(@Path("id") id:Int, @Header("token") token: String): OkResponse<Any?>

    //已读私人通知
    @PUT("https://new-mobile.speedup.example/api/v2/mobile_app/msg/private_notice/{id}")
    suspend fun readPrivateMessage(@Path("id") id:Int, @Header("token") token: String): OkResponse<Any?>

    //获取激励广告列表
    @POST("https://new-mobile.speedup.example/api/v2/mobile_app/ad/list")
    suspend fun getRewardAdList(@Header("token") token: String = UserInfo.token,
                                @Body data:RewardAdListReqData = RewardAdListReqData(20)): OkResponse<List<RewardAdListRespData?>?>

    /**
     * The user id goes out as a query parameter instead of a token header. It defaults to
     * UserInfo.userId, read when the call is made.
     */
    @GET("https://new-mobile.speedup.example/api/v2/mobile_app/ad/shared_click/")
    suspend fun getShareTime(@Query("user_id") userId:String = UserInfo.userId): OkResponse<Any?>

    /**
     * This is a GET that carries only the token header. The nullable IsPaidRespData lets the
     * server return an empty data field.
     */
    @GET("https://new-mobile.speedup.example/api/v2/mobile_app/activities_v2/is_paid")
    suspend fun isPaid(@Header("token") token: String = UserInfo.token): OkResponse<IsPaidRespData?>

    //验证能否抽奖
    @GET("https://new-mobile.speedup.example/api/v2/mobile_app/activities_v2/check_draw")
    suspend fun checkDraw(@Header("token") token: String = UserInfo.token): OkResponse<CheckDrawRespData?>

    @POST("https://new-mobile.speedup.example/api/v2/mobile_app/activities_v2/start_draw")
    suspend fun startDraw(@Header("token") token: String = UserInfo.token, @Header("os") os: String? = "android"): OkResponse<DrawResultData?>

    /**
     * The ShareActivity body is sent with the caller's token, and the generated code comes back as
     * nullable ShareActivityCode.
     */
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/share_activity/share_code/create")
    suspend fun createShareCode(@Body activity:ShareActivity,@Header("token") token: String = UserInfo.token): OkResponse<ShareActivityCode?>

    /**
     * No token header is sent. The report depends only on what ChannelDataTT carries.
     */
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/ad_join/toutiao_ad/user_action_reported")
    suspend fun uploadChannelTT(@Body data:ChannelDataTT): OkResponse<Any?>

    /**
     * Both the list and each element are nullable. Callers must therefore handle a null list as
     * well as null entries inside it before using an AdData.
     */
    @POST("https://mobile-app.speedup.example/api/v2/mobile_app/ad_join/list")
    suspend fun getAdJoin(@Body req:GetAdReq,
                          @Header("token") token: String = UserInfo.token):
            OkResponse<List<AdData?>?>

    /**
     * The AccelerateAction body is posted with the default token. The Any? result means callers
     * can only check whether the server accepted the report.
     */
    @POST("https://gn.speedup.example/api/v2/user_action_reported/accelerate/")
    suspend fun accelerateAction(@Body action:AccelerateAction,
                                 @Header("token") token: String = UserInfo.token):
            OkResponse<Any?>

    /**
     * This takes a raw OkHttp RequestBody, so the caller picks the content type and encoding, for
     * example a multipart body. The server reply is decoded straight into nullable
     * CommonUploadResultData, with no OkResponse wrapper around it.
     */
    @POST("https://new-game.speedup.example/api/v1/game/common_upload/")
    suspend fun commonUpload(@Body body: RequestBody): CommonUploadResultData?

    @POST("api/v1/yb_login/mobile/login_sy/")
    suspend fun loginOneKey(@Body data: OneKeyLoginData): OkResponse<LoginResultData>

    /**
     * Unlike many calls here, the token has no default and must be passed explicitly. The game is
     * sent as the AddGame body, and the Any? result only signals acceptance.
     */
    @POST("https://api-mobile.speedup.example/api/v1/mobile/add_game")
    suspend fun addGame(
        @Body game: AddGame,
        @Header("token") token: String
    ): OkResponse<Any?>
}
