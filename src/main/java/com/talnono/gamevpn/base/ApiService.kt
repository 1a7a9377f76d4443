/*
 * Declares the app's HTTP API for Retrofit as one interface. It covers login and account binding,
 * heartbeat and token refresh, game lists, search, details and nodes, socks5 verification, orders
 * and payment, lottery, notices and messages, translation packages and app configuration. Each
 * method maps to one request. Most are suspend functions returning OkResponse of a typed payload,
 * and one returns a streaming Call. Many header, query and body parameters default to
 * UserInfo.token or UserInfo.userId. Kotlin evaluates those defaults on every call, so each
 * request carries whatever UserInfo holds at that moment unless the caller passes a value.
 */
package com.talnono.gamevpn.base

import com.talnono.gamevpn.db.AllSupportGames
import com.talnono.gamevpn.db.Socks5ReqData
import com.talnono.gamevpn.mode.ActivityCenterReqData
import com.talnono.gamevpn.mode.ActivityGetData
import com.talnono.gamevpn.mode.ActivityMsgData
import com.talnono.gamevpn.mode.ActivityMsgReqData
import com.talnono.gamevpn.mode.AddGame
import com.talnono.gamevpn.mode.AddLotteryReqData
import com.talnono.gamevpn.mode.AppConfig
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
import com.talnono.gamevpn.mode.LoginResultData
import com.talnono.gamevpn.mode.LogoutSendCodeReq
import com.talnono.gamevpn.mode.LotteryTimesData
import com.talnono.gamevpn.mode.MoreGameListReq
import com.talnono.gamevpn.mode.NodesData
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
import com.talnono.gamevpn.mode.UseTransballRespData
import com.talnono.gamevpn.mode.VisitCtrStrReq
import com.talnono.gamevpn.mode.VisitCtrStrResp
import com.talnono.gamevpn.mode.gameToolReq
import com.talnono.gamevpn.util.UserInfo

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Annotations that hold a full URL make Retrofit ignore the base URL for that call, while bare
 * paths such as the login and activity-message paths are appended to it. Suspend methods returning
 * OkResponse directly get no HTTP status wrapper: Retrofit throws on non-2xx replies and on I/O
 * failures, so callers must catch. The two getGameToolsInfo overloads differ only by body type
 * (gameToolReq or GetNewGameActivitiesReq), so the body argument selects the endpoint. Methods
 * with a token header and no default, such as heartBeat, feedBack, addGame, getOrderList and
 * mobileSubmit, need the token passed in. bingWx sends its token as a query parameter instead of a
 * header.
 */
interface ApiService {
    /**
     * Holds URL values reached as ApiService members without an instance. Only BASE_URL is a const
     * val, so it is the only one usable where a compile-time constant is required, such as an
     * annotation argument. The other members are ordinary properties that are resolved at runtime.
     */
    companion object {
        /**
         * Declared var, so any code can reassign it at runtime. It is one shared value on the
         * companion, so every later reader sees the last assigned host. The value ends with a
         * slash, so a caller appending a relative segment needs no extra separator.
         */
        var h5PayHost = "https://www.speedapp.example/pay/cashier/"
        /**
         * Has no path and no trailing slash. If it is given to Retrofit as the base URL, it parses
         * with a root path. A bare path such as api/v1/yb_login/gw/login_phone/ then resolves to
         * this host followed by that path, for example for login or sendCode. Endpoints declared
         * with a full URL on another host bypass this value entirely.
         */
        const val BASE_URL = "https://api-login.speedapp.example"
        /**
         * Ends with an empty inviter query parameter, so callers must append the inviter value
         * themselves. Nothing here encodes it: whatever string is concatenated becomes part of the
         * query as written. Being a plain val, it is fixed once the companion is initialised.
         */
        val freeRankInviteUrl =
            "https://www.speedapp.example/mobile/act/invite?inviter="
        /**
         * Declared with a getter instead of an initialiser, so the string is rebuilt on every read
         * from the current UserInfo.token. If the token changes after a login or refresh, the next
         * read already carries the new token with no cache to clear. The token is spliced into the
         * query string as-is, without URL encoding.
         */
        val yueUrl: String
            get() = "https://www.speedapp.example/mobile/act/invite/balance.html?mobile_token=${UserInfo.token}"
    }

    //普通登录
    @GET("api/v1/yb_login/gw/login_phone/")
    suspend fun login(
        @Query("type") type: String = "android_phone_login",
        @Query("phone") phone: String,
        @Query("code") code: String
    ): OkResponse<LoginResultData>

    //一键登录
    @POST("api/v1/yb_login/mobile/login_sy/")
    suspend fun loginOneKey(@Body data: OneKeyLoginData): OkResponse<LoginResultData>


    //获取支付宝授权信息
    @POST("api/v1/yb_login/mobile/login_ali_sign/")
    suspend fun getAliAuthInfo(): OkResponse<Any>

    //微信登录
    @GET("https://api-login.speedapp.example/api/v1/yb_login/mobile/login_wx/")
    suspend fun weChatlogin(
        @Query("type") type: String = "android",
        @Query("code") code: String
    ): OkResponse<LoginResultData>

    //阿里登录
    @GET("api/v1/yb_login/mobile/login_ali/")
    suspend fun aliLogin(
        @Query("type") type: String = "android",
        @Query("auth_code") auth_code: String
    ): OkResponse<LoginResultData>

    //qq登录
    @GET("api/v1/yb_login/mobile/login_qq/")
    suspend fun qqLogin(
        @Query("type") type: String = "android",
        @Query("access_token") access_token: String
    ): OkResponse<LoginResultData>

    //发送验证码
    @GET("api/v1/yb_login/gw/login_send/")
    suspend fun sendCode(
        @Query("type") type: String = "android_phone_login",
        @Query("phone") phone: String,
        @Query("ticket") ticket: String,
        @Query("randstr") randstr: String
    ): OkResponse<Any>

    //绑定手机
    @GET("https://api-mobile.speedapp.example/api/v1/mobile/bind_phone/")
    suspend fun bindPhone(
        @Query("type") type: String = "bind_phone",
        @Query("phone") phone: String,
        @Query("code") code: String,
        @Header("token") token: String
    ): OkResponse<BindPhoneResp>

    //绑定qq
    @GET("api/v1/yb_login/mobile/bind_qq")
    suspend fun bindQQ(
        @Query("access_token") access_token: String,
        @Query("type") type: String = "bind_qq"
    ): OkResponse<Any>

    //绑定wx
    @GET("api/v1/yb_login/mobile/bind_wx")
    suspend fun bingWx(
        @Query("code") code: String,
        @Query("token") token: String = UserInfo.token,
        @Query("type") type: String = "bind_wx"
    ): OkResponse<Any>

    //切换QQ登录
    @POST("api/v1/yb_login/mobile/update_qq/")
    suspend fun updateQQ(@Body data: UpdateQQData): OkResponse<LoginResultData>

    //解绑三方平台
    @POST("api/v1/yb_login/mobile/unbinding")
    suspend fun unBind(@Body data: UnBindReq): OkResponse<Any>


    //用户服务器心跳
    @GET("https://api-mobile.speedapp.example/api/v1/mobile/heart_beat")
    suspend fun heartBeat(
        @Header("token") token: String
    ): OkResponse<LoginResultData>

    //用户刷新token
    @GET("https://api-mobile.speedapp.example/api/v1/mobile/flush/")
    suspend fun refreshToken(@Header("token") token: String = UserInfo.token): OkResponse<Any>

    //问题反馈
    @POST("https://gn.speedapp.example/api/v1/mobile/freed_back")
    suspend fun feedBack(
        @Body add: FeedBack,
        @Header("token") token: String
    ): OkResponse<Any>

    //获取QQ信息
    @GET("https://api-mobile.speedapp.example/api/v1/mobile/qq_info/")
    suspend fun getQQInfo(): OkResponse<QQInfo>

    //添加游戏
    @POST("https://api-mobile.speedapp.example/api/v1/mobile/add_game")
    suspend fun addGame(
        @Body add: AddGame,
        @Header("token") token: String
    ): OkResponse<Any>

    //获取充值历史记录
    @POST("https://api-mobile.speedapp.example/api/v1/mobile/order_list/")
    suspend fun getOrderList(
        @Header("token") token: String,
        @Body data: OrderListReqData
    ): OkResponse<ChargeHistoryData>

    //获取加速卡
    @GET("https://api-mobile.speedapp.example/api/v1/mobile/activity")
    suspend fun activityGet(
        @Query("type") type: Int, @Header("token") token: String = UserInfo.token
    ): OkResponse<ActivityGetData>

    //获取CDN下载路由
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/game/download/cdn/url")
    suspend fun getDownloadCdnUrl(@Body body: CdnDownloadUrlReq): OkResponse<CdnDownloadUrlResp>

    //获取socks5信息
    @Headers("CONNECT_TIMEOUT:2000", "READ_TIMEOUT:2000", "WRITE_TIMEOUT:2000")
    @POST("http://203.0.113.125:9001/api/verify/mobile")
    suspend fun getSocks5Info2(@Body data: Socks5ReqData): OkResponseSocks5


    //获取socks5信息
    @Headers("CONNECT_TIMEOUT:2000", "READ_TIMEOUT:2000", "WRITE_TIMEOUT:2000")
    @POST("https://auth-mobile.speedapp.example/api/verify/mobile")
    suspend fun getSocks5Info1(@Body data: Socks5ReqData): OkResponseSocks5

    //获取socks5信息
    @Headers("CONNECT_TIMEOUT:2000", "READ_TIMEOUT:2000", "WRITE_TIMEOUT:2000")
    @POST("http://mobile-dbserver.speedapp.example:9001/api/verify/mobile")
    suspend fun getSocks5Info(@Body data: Socks5ReqData): OkResponseSocks5

    //获取PUBG UC礼包对应后台商品项
    @GET("http://new-mobile.speedapp.example/api/v2/mobile_app/active/lottery/product?pro_type=63")
    suspend fun getPubgProduct(): OkResponse<List<PubgProduct>>

    //获取PUBG UC个人兑换信息
    @POST("https://new-mobile.speedapp.example/api/v2/mobile_app/active/user/item")
    suspend fun userPubgGift(@Body add: ChargeHistoryReqData = ChargeHistoryReqData()): OkResponse<PubgMyGiftListData>


    //获取活动，公告中心数据
    @POST("https://new-mobile.speedapp.example/api/v2/mobile_app/user/activity/get")
    suspend fun getActivityCenterData(
        @Header("user_id") user_id: String = UserInfo.userId,
        @Body data: ActivityCenterReqData = ActivityCenterReqData()
    ): OkResponse<ActivityGetData>

    //获取最新游戏
    @POST("https://gn.speedapp.example/api/v2_1/save/")
    suspend fun getNewGameInfo(
        @Header("token") token: String = UserInfo.token,
        @Body data: GameServerReq
    ): OkResponse<List<ServerData>>


    /**
     * 通過 columnName 和 page 獲取遊戲列表
     */
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/game/game_by_column/v2/list")
    suspend fun getGameListByTypeName(
        @Body data: GameListReq
    ): OkResponse<List<GameColumRespData>>

    /**
     * 通过 id 和 page 获取游戏列表
     */
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/game/game_by_column/list/")
    suspend fun getGameListByColumID(
        @Body data: MoreGameListReq
    ): OkResponse<List<GameColumRespData>>

    /**
     * 获取游戏列表 游戏分类数据
     */
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/game/columns/list/")
    suspend fun getGameColum(
        @Body data: EmptyPostReqData = EmptyPostReqData(),
    ): OkResponse<List<GameColumRespData>>


    /**
     * 获取大厅游戏活动的相关信息
     */
    @POST("https://new-mobile.speedapp.example/api/v2/mobile_app/game_tool/list/")
    suspend fun getGameActivityInfo(@Body data: GetNewGameActivitiesReq): OkResponse<List<ToolDataResult>>

    /**
     * 获取大厅游戏活动的相关信息 改为新的字段获取
     */
    @POST("https://api-common-client.speedapp.example/api/v1/game/tool_list_v2")
    suspend fun getGameToolsInfo(
        @Header("token") token: String = UserInfo.token,
        @Body data: gameToolReq
    ): OkResponse<List<ToolDataResultV2>>

    /**
     * 获取大厅游戏活动的相关信息 改为新的字段获取 另一个接口是之前的移动端
     */
    @POST("https://mobile-app.speedapp.example/api/v2/mobile_app/game/tool/list")
    suspend fun getGameToolsInfo(
        @Header("token") token: String = UserInfo.token,
        @Body data: GetNewGameActivitiesReq
    ): OkResponse<List<ToolDataResult>>

    /**
     * 获取游戏详情
     */
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/game/details")
    suspend fun getGameDetails(@Body data: GameDetailReq): OkResponse<GameDetailResp>

    /**
     * 获取热门游戏
     */
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/game/list_hot")
    suspend fun hotGameList(@Header("os") os: String = "android"):
            OkResponse<List<ServerData>>

    /**
     * 通过关键词搜索游戏
     */
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/game/search")
    suspend fun searchGame(@Body data: SearchGameReq): OkResponse<List<ServerData>>

    //应用加速 --- 项目加速不加速
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/game/get_area_server")
    suspend fun getAreaServer(@Body data: GameServerReq): OkResponse<List<ServerData>>

    //获取活动消息
    @POST("api/v2/new_mobile_app/msg/activity")
    suspend fun getActivityMsg(
        @Header("user_id") user_id: String = UserInfo.userId,
        @Body data: ActivityMsgReqData = ActivityMsgReqData()
    ): OkResponse<List<ActivityMsgData>>

    /**
     * 获取用户独享游戏
     */
    @GET("https://gn.speedapp.example/api/v2/new_mobile_app/game/user/exclusive")
    suspend fun getExclusive(): OkResponse<List<ExclusiveData>>

    /**
     * 获取微信绑定状态
     */
    @POST("https://api-admin-js.speedapp.example/api/v1/user/gw/userinfo")
    suspend fun getWxBindState(@Header("token") token: String = UserInfo.token): OkResponse<GetWxBindRespData>

    /**
     * Takes no arguments, so the request carries only the fixed URL plus anything the Retrofit
     * client adds outside this interface. No user_id header or token is declared here, unlike the
     * history call below it. The response is decoded into OkResponse<IpPackageData> by the
     * converter configured on the Retrofit instance.
     */
    @GET("https://new-mobile.speedapp.example/api/v2/mobile_app/user/independent_ip_package")
    suspend fun getIpPackage(): OkResponse<IpPackageData>

    /**
     * The parameter is named token, but its value is sent as the user_id header and defaults to
     * UserInfo.userId, not UserInfo.token. A caller overriding it by name must write token =
     * someUserId to change the user_id header. The result is a list of IndependentIpHistoryData
     * wrapped in OkResponse.
     */
    @GET("https://new-mobile.speedapp.example/api/v2/mobile_app/user/independent_ip_buy_log")
    suspend fun getIndependenceIpHistory(@Header("user_id") token: String = UserInfo.userId): OkResponse<List<IndependentIpHistoryData>>

    /**
     * 独享用户ip地址列表上传接口
     */
    @POST("https://mobile-api.speedapp.example/api/user/speed/report/game/ip")
    suspend fun uploadIp(@Body body: UploadIpReq): OkResponse<Any>

    /**
     * oppo日志上报接口
     */
    @POST("https://mobile-api.speedapp.example/api/user/speed/client/event/callback")
    suspend fun oppoUpload(@Body body: OppoUploadBody): OkResponse<Any>

    /**
     * 独享用户ip地址列表接口
     */
    @POST("https://gn.speedapp.example/api/user/speed/get/game/ip")
    suspend fun getIps(@Body body: VisitCtrStrReq): OkResponse<IpListResp>

    //获取字符串 0 新版app
    @GET("https://new-mobile.speedapp.example/api/v2/mobile_app/user/vip/info")
    suspend fun getChargeStr(): OkResponse<ChargeBtnStrData>

    /**
     * 获取域名以及ip列表接口
     */
    @Streaming
    @GET("http://203.0.113.11/hostlist.txt")
    @Headers("Cache-Control: public, max-age=0")
    fun getIpAndDomain(): Call<ResponseBody>


    /**
     * 返回订单信息
     */
    @POST("https://new-mobile.speedapp.example/api/v2/mobile_app/pay/sub_commit")
    suspend fun mobileSubmit(
        @Body order: OrderReqData, @Header("token") token: String
    ): OkResponse<OrderDataV2>

    /**
     * ip订单生成
     */
    @POST("https://new-mobile.speedapp.example/api/v2/mobile_app/pay/independent_ip/sub_commit")
    suspend fun ipSubCommit(@Body order: IpOrderReqData): OkResponse<OrderDataV2>


    /**
     * 是否支持下载
     */
    @GET("https://new-mobile.speedapp.example/api/v2/mobile_app/support/download")
    suspend fun isSupportDownload(): OkResponse<IsSupportDownloadResp>

    /**
     * 获取游戏对应渠道信息
     */
    @POST("https://new-mobile.speedapp.example/api/v2/mobile_app/support/cn_patch")
    suspend fun getPathList(@Body data: PathReq): OkResponse<PathResp>

    /**
     * 获取全部游戏线路
     */
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/game/category_list")
    suspend fun getCnForeignGameList(@Body data: CnGameListReq): OkResponse<List<ServerData>>

    /**
     * 获取公告
     */
    @GET("https://new-mobile.speedapp.example/api/v2/mobile_app/notice/msg")
    suspend fun getGonggao(): OkResponse<GonggaoResp>


    /**
     * 获取可以申请的游戏
     */
    @GET("https://new-mobile.speedapp.example/api/v2/mobile_app/user/apply_for_blacklist")
    suspend fun getApplyBlackList(@Header("os") os: String = "android"): OkResponse<List<ApplyBlackListResp>>

    /**
     *  获取产品列表信息
     */
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/game/product/list")
    suspend fun productList(@Body type: GetProduct): OkResponse<List<ProductList.Product>>

    /**
     * 历史消息列表
     */
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/msg/office_notice")
    suspend fun getOfficeNotice(
        @Header("user_id") user_id: String = UserInfo.userId,
        @Body data: NoticeReqData
    ): OkResponse<SysMessageData>

    /**
     * 获取翻译包列表
     */
    @POST("https://new-mobile.speedapp.example/api/v2/mobile_app/support/get_translation_package")
    suspend fun getTransBallProducts(
        @Header("token") token: String = UserInfo.token,
        @Body data: TransBallProductReq = TransBallProductReq(UserInfo.userId),
    ): OkResponse<TransballListRespData>

    /**
     * 获取未读消息标志
     */
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/msg/all_notice_status")
    suspend fun getUnRead(@Header("user_id") user_id: String = UserInfo.userId): OkResponse<UnReadRespData>

    /**
     *  更新已读信息
     */
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/msg/update_read")
    suspend fun readMsg(
        @Header("user_id") user_id: String = UserInfo.userId, @Body data: ReadMsgReqData
    ): OkResponse<Any>

    /**
     * 获取ns游戏
     */
    @POST("https://new-mobile.speedapp.example/api/v2/mobile_app/user/ns_game_list")
    suspend fun nsGameList(
        @Body data: NsGameListReqData, @Header(value = "user_id") token: String = UserInfo.userId
    ): OkResponse<List<NsGameData>>

    /**
     * 普通用户退出
     */
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/user/logout")
    suspend fun logout(@Header("user_id") user_id: String = UserInfo.userId): OkResponse<Any>

    /**
     *  判断游戏服务器是否无网络
     */
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/game/server/visit/ctl")
    suspend fun getVisitCtlStr(@Body body: VisitCtrStrReq): OkResponse<VisitCtrStrResp>

    /**
     *  实名认证提交
     */
    @POST("https://mobile-app.speedapp.example/api/v2/mobile_app/tools/real_name_auth")
    suspend fun nameAuth(@Header("token") token: String = UserInfo.token, @Body data: RealNameAuthReqData): OkResponse<Any>

    /**
     *  实名认证查询
     */
    @POST("https://mobile-app.speedapp.example/api/v2/mobile_app/tools/real_name_auth/check")
    suspend fun checkNameAuth(@Header("token") token: String = UserInfo.token): OkResponse<CheckAuthResultData>

    /**
     *  所有游戏列表
     */
    @POST("https://mobile-app.speedapp.example/api/v2/mobile_app/game/support/list")
    suspend fun getAllSupportGames(): OkResponse<List<AllSupportGames>>

    /**
     * google账号辅助
     */
    @GET("https://new-mobile.speedapp.example/api/v2/mobile_app/user/get_google_item")
    suspend fun getGoogleHelper(): OkResponse<GoogleHelperData>

    /**
     *  代金券兑换（优惠券兑换）
     */
    @POST("https://weal-api.speedapp.example/api/v1/anchor/card_exchange")
    suspend fun codeExchange(@Body data: CodeExchangeReqData,@Header("token") token: String = UserInfo.token):OkResponse<CodeExchangeRespData>

    /**
     *  获取抽奖次数
     */
    @GET("https://new-mobile.speedapp.example/api/v2/mobile_app/active/get/lottery/item")
    suspend fun getLotteryTimes():OkResponse<LotteryTimesData>
    /**
     *  抽奖
     */
    @POST("https://new-mobile.speedapp.example/api/v2/mobile_app/active/user/lottery")
    suspend fun choujiang():OkResponse<ChoujiangResultData>

    /**
     *  创建抽奖
     */
    @POST("https://new-mobile.speedapp.example/api/v2/mobile_app/active/user/create/lottery")
    suspend fun addLottery(@Body add: AddLotteryReqData):OkResponse<Any>

    /**
     *  请求服务器预约
     */
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/game/appointment")
    suspend fun getAppointmentList(@Body add: AppointmentGameReq, @Header("user_id") user_id: String = UserInfo.userId):OkResponse<List<ServerData>>

    /**
     *  获取app启动配置
     */
    @POST("https://mobile-app.speedapp.example/api/v2/mobile_app/config/get")
    suspend fun getAppStartConfig(@Body data: AppConfig):OkResponse<List<ConfigData<AppStartConfig>>>

    /**
     * 获取翻译球列表
     */
    @POST("https://new-mobile.speedapp.example/api/v2/mobile_app/support/all_game_lang_conf")
    suspend fun getTransBallGames(@Body data: TransBallGamesListReq= TransBallGamesListReq()):OkResponse<List<TransBallGamesListResp>>

    /**
     * 使用翻译球列表
     */
    @POST("api/user/translation_package/use")
    suspend fun useTransBall(@Header("user_id") user_id: String = UserInfo.userId):OkResponse<UseTransballRespData>

    /**
     * 游戏转译信息
     */
    @POST("https://new-mobile.speedapp.example/api/v2/mobile_app/support/get_game_lang_conf")
    suspend fun getTransBallConfig(@Body data: TransBallConfigReq):OkResponse<TransBallConfigResp>

    /**
     * 获取快捷入口的类型
     */
    @GET("https://new-mobile.speedapp.example/api/v2/mobile_app/user/eey_list")
    suspend fun getDuckConfig():OkResponse<List<DuckConfigData>>

    /**
     * 查询当前ip是否退款成功，退款完成就要停止传递socket信息和重置智能选择的通道
     */
    @GET("https://new-mobile.speedapp.example/api/v2/mobile_app/pay/back_money")
    suspend fun getBackMoney(@Query("user_id") user_id: String = UserInfo.userId):OkResponse<BackMoneyResp>

    /**
     * 校验注销验证码
     */
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/user/check_logout_code")
    suspend fun checkLogoutCode(@Body data: CheckLogoutCodeReq):OkResponse<Any>
    /**
     * 发送验证码
     */
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/user/send_logout_code")
    suspend fun logoutSendCode(@Body data: LogoutSendCodeReq):OkResponse<Any>

    /**
     * 申请独享
     */
    @POST("https://new-mobile.speedapp.example/api/v2/mobile_app/user/report/game/server")
    suspend fun applyDuxiangGame(@Body data: ApplyDuxiangReq):OkResponse<Any>

    /**
     * 申请游戏
     */
    @POST("https://new-mobile.speedapp.example/api/v2/mobile_app/user/apply_for")
    suspend fun applyGame(@Body data: ApplyGameReqData):OkResponse<Any>

    /**
     * 用户行为埋点上报
     */
    @POST("https://mobile-app.speedapp.example/api/v2/mobile_app/behavior/user_action/reported")
    suspend fun buriedPoint(@Body data: BuriedPointReq):OkResponse<Any>

    /**
     * 获取常见问题列表
     */
    @POST("https://new-mobile.speedapp.example/api/v2/mobile_app/faq/get_faq_list")
    suspend fun commonProblem(@Body data: CommonProblemReqData):OkResponse<CommonProblemData>

    /**
     * 获取游戏节点
     */
    @POST("https://gn.speedapp.example/api/v2/new_mobile_app/game/get_nodes/v3")
    suspend fun getNodes(@Body data: NodesReq):OkResponse<List<NodesData>>

    /**
     * 检查更新
     */
    @POST("https://mobile-app.speedapp.example/api/v2/mobile_app/update/check")
    suspend fun getUpdateV2():OkResponse<UpdateV2Data>


}
