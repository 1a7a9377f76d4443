/*
 * Gathers the app's network requests into one repository class. Each suspend function builds a
 * request body from its arguments where one is needed, calls the matching AppClient.service
 * method, and passes the result to safeApiCall or safeApiCallSocks5, inherited from
 * BaseRepository, which returns a YResult. The class has no fields of its own. Its only shared
 * inputs are AppClient.service and UserInfo.token, and the token is read again on every call that
 * uses it. A few calls give safeApiCall a fixed failure message as a second argument, and
 * getIpAndDomain returns a raw Retrofit Call instead of a YResult.
 */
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
import com.talnono.gamevpn.db.Socks5ReqData
import com.talnono.gamevpn.mode.IpListResp
import com.talnono.gamevpn.mode.IsSupportDownloadResp
import com.talnono.gamevpn.mode.NodesData
import com.talnono.gamevpn.mode.NodesReq
import com.talnono.gamevpn.mode.OkResponseSocks5
import com.talnono.gamevpn.mode.SearchGameReq
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.UploadIpReq
import okhttp3.ResponseBody
import retrofit2.Call
import com.talnono.gamevpn.mode.AppConfig
import com.talnono.gamevpn.mode.CnGameListReq
import com.talnono.gamevpn.mode.GameListReq
import com.talnono.gamevpn.mode.MoreGameListReq
import com.talnono.gamevpn.mode.AppointmentGameReq
import com.talnono.gamevpn.mode.BuriedPointReq
import com.talnono.gamevpn.mode.CheckLogoutCodeReq
import com.talnono.gamevpn.mode.GetWxBindRespData
import com.talnono.gamevpn.mode.GoogleHelperData
import com.talnono.gamevpn.mode.LogoutSendCodeReq
import com.talnono.gamevpn.mode.UnBindReq
import com.talnono.gamevpn.db.AllSupportGames
import com.talnono.gamevpn.mode.AddGame
import com.talnono.gamevpn.mode.CheckAuthResultData
import com.talnono.gamevpn.mode.FeedBack
import com.talnono.gamevpn.mode.GameColumRespData
import com.talnono.gamevpn.mode.NoticeReqData
import com.talnono.gamevpn.mode.SysMessageData
import com.talnono.gamevpn.mode.ApplyBlackListResp
import com.talnono.gamevpn.mode.ApplyGameReqData
import com.talnono.gamevpn.mode.DuckConfigData
import com.talnono.gamevpn.mode.GameServerReq
import com.talnono.gamevpn.mode.GetNewGameActivitiesReq
import com.talnono.gamevpn.mode.RealNameAuthReqData
import com.talnono.gamevpn.mode.ToolDataResult
import com.talnono.gamevpn.mode.TransBallConfigReq
import com.talnono.gamevpn.mode.TransBallConfigResp
import com.talnono.gamevpn.mode.TransBallGamesListResp
import com.talnono.gamevpn.mode.TransballListRespData
import com.talnono.gamevpn.mode.BindPhoneResp
import com.talnono.gamevpn.mode.CommonProblemData
import com.talnono.gamevpn.mode.CommonProblemReqData
import com.talnono.gamevpn.mode.GetProduct
import com.talnono.gamevpn.mode.ProductList
import com.talnono.gamevpn.mode.QQInfo
import com.talnono.gamevpn.mode.UpdateQQData
import com.talnono.gamevpn.mode.CodeExchangeReqData
import com.talnono.gamevpn.mode.IpOrderReqData
import com.talnono.gamevpn.mode.OrderListReqData
import com.talnono.gamevpn.mode.ReadMsgReqData
import com.talnono.gamevpn.mode.AddLotteryReqData
import com.talnono.gamevpn.mode.BackMoneyResp
import com.talnono.gamevpn.mode.CdnDownloadUrlReq
import com.talnono.gamevpn.mode.CdnDownloadUrlResp
import com.talnono.gamevpn.mode.ChoujiangResultData
import com.talnono.gamevpn.mode.LotteryTimesData
import com.talnono.gamevpn.mode.OppoUploadBody
import com.talnono.gamevpn.mode.PubgMyGiftListData
import com.talnono.gamevpn.mode.PubgProduct
import com.talnono.gamevpn.mode.ToolDataResultV2
import com.talnono.gamevpn.mode.gameToolReq

// Suspend calls that fetch and submit user, game, path and charge data
// through the API service, each passing its response to the base class helper.
class UserRepository : BaseRepository() {
    /**
     * No request data is built here. The service call is made when the argument is evaluated, and
     * its outcome is handed to safeApiCall typed as UseTransballRespData.
     */
    suspend fun useTransBall(): YResult<UseTransballRespData> =
        safeApiCall(AppClient.service.useTransBall())

    /**
     * The caller's OneKeyLoginData is sent unchanged, and the reply is typed as the same
     * LoginResultData that the phone, QQ, WeChat and Ali logins return.
     */
    suspend fun oneKeyLogin(oneKeyLoginData: OneKeyLoginData): YResult<LoginResultData> =
        safeApiCall(AppClient.service.loginOneKey(oneKeyLoginData))

    /**
     * The token default reads UserInfo.token each time the function runs, so a token stored after
     * login applies to the next call. A caller can also pass a different token explicitly.
     */
    suspend fun mobileSubmit(
        data: OrderReqData,
        token: String = UserInfo.token
    ): YResult<OrderDataV2> {
        // The string template produces the same text as token, because token is a non-null String.
        return safeApiCall(AppClient.service.mobileSubmit(data, "$token"))
    }

    /**
     * The ids are wrapped as they are in a PathReq. An empty list is still sent as a request
     * rather than being short-circuited here.
     */
    suspend fun getPathList(ids: List<Int>): YResult<PathResp> {
        // The request body is built inline, so nothing is cached between calls. The same ids give
        // a fresh request each time.
        return safeApiCall(AppClient.service.getPathList(PathReq(ids)))
    }

    /**
     * The names are crossed over. gameId is sent as game_name and gameZoneId as game_server, so
     * callers must pass the game identifier first and the zone second.
     */
    suspend fun applyDuxiang(gameId: String, gameZoneId: String): YResult<Any> = safeApiCall(
        AppClient.service.applyDuxiangGame(
            data = ApplyDuxiangReq(
                game_name = gameId,
                game_server = gameZoneId
            )
        )
    )

    /**
     * No arguments are taken. The result is typed as ChargeBtnStrData for the charge button.
     */
    suspend fun getChargeBtnStr(): YResult<ChargeBtnStrData> = safeApiCall(AppClient.service.getChargeStr())

    /**
     * The reply is typed as a list. An empty list and a failure stay distinguishable through the
     * YResult wrapper.
     */
    suspend fun getExclusive(): YResult<List<ExclusiveData>> = safeApiCall(AppClient.service.getExclusive())

    /**
     * The game id is wrapped in GameDetailReq as the only field of the request body.
     */
    suspend fun getGameDetail(gameId: Int): YResult<GameDetailResp> =
        safeApiCall(AppClient.service.getGameDetails(GameDetailReq(gameId)))

    /**
     * visitType and visitId go into VisitCtrStrReq by position, and the order matches that class's
     * constructor.
     */
    suspend fun getVisitCtlStr(visitType: Int, visitId: Int): YResult<VisitCtrStrResp> =
        safeApiCall(AppClient.service.getVisitCtlStr(VisitCtrStrReq(visitType, visitId)))

    // Each request calls the API service first and then hands the reply to a safe call helper.
    /**
     * ipNum is sent as server_id and ipType as game_id.
     */
    suspend fun getIps(ipNum: Int, ipType: Int): YResult<IpListResp> {
        // This reuses VisitCtrStrReq, the same request type as getVisitCtlStr, with named
        // arguments. For example, ipNum 5 and ipType 2 send server_id 5 and game_id 2.
        return safeApiCall(
            AppClient.service.getIps(
                VisitCtrStrReq(
                    server_id = ipNum,
                    game_id = ipType,
                )
            )
        )
    }

    /**
     * UploadIpReq is built positionally with userId first and ip second, the reverse of this
     * function's parameter order.
     */
    suspend fun uploadIp(ip: String, userId: Int): YResult<Any> =
        safeApiCall(AppClient.service.uploadIp(UploadIpReq(userId, ip)))

    /**
     * This calls the service's unsuffixed getSocks5Info and goes through safeApiCallSocks5 instead
     * of safeApiCall. The success value is a nullable OkResponseSocks5, so callers must handle
     * null inside the YResult.
     */
    suspend fun getSocks5Info3(data: Socks5ReqData): YResult<OkResponseSocks5?> =
        safeApiCallSocks5(AppClient.service.getSocks5Info( data ))

    /**
     * Same shape as getSocks5Info3, but it targets the service's getSocks5Info1 method with the
     * same Socks5ReqData.
     */
    suspend fun getSocks5Info1(data: Socks5ReqData): YResult<OkResponseSocks5?> =
        safeApiCallSocks5(AppClient.service.getSocks5Info1( data ))

    /**
     * Same shape again, targeting getSocks5Info2. The three variants differ only in which service
     * method is called.
     */
    suspend fun getSocks5Info2(data: Socks5ReqData): YResult<OkResponseSocks5?> =
        safeApiCallSocks5(AppClient.service.getSocks5Info2( data ))

    /**
     * userId is turned into text and sent as limit, and nodeType becomes a one-element list. For
     * example, nodeType 3 and userId 42 send limit "42" and nodeTypes [3].
     */
    suspend fun getNodes(nodeType: Int, userId: Int): YResult<List<NodesData>> {
        // Only one node type can be requested per call, because the list always holds exactly the
        // single nodeType argument.
        return safeApiCall(
            AppClient.service.getNodes(
                NodesReq(
                    limit = userId.toString(),
                    nodeTypes = listOf(nodeType),
                )
            )
        )
    }

    /**
     * No query is sent. The reply is typed as the same ServerData list that searchGame returns.
     */
    suspend fun hotGameList(): YResult<List<ServerData>> = safeApiCall(AppClient.service.hotGameList())

    /**
     * The name goes into SearchGameReq as queryStr without trimming or an empty check, so an empty
     * name is still sent to the server.
     */
    suspend fun searchGame(name: String): YResult<List<ServerData>> = safeApiCall(
        AppClient.service.searchGame(
            SearchGameReq(
                queryStr = name,
            )
        )
    )

    /**
     * This is neither a suspend function nor wrapped. The Retrofit Call comes back unexecuted, so
     * the caller must run it with execute or enqueue, read and close the ResponseBody, and handle
     * failures itself.
     */
    fun getIpAndDomain(): Call<ResponseBody> = AppClient.service.getIpAndDomain()
    /**
     * The result type is stated explicitly here, whereas the neighbouring functions below rely on
     * inferred types.
     */
    suspend fun isSupportDownload(): YResult<IsSupportDownloadResp> = safeApiCall(AppClient.service.isSupportDownload())

    // Each request function asks the API service for data, then passes the
    // response to the base repository's safe call helper.
    suspend fun getGonggao() = safeApiCall(AppClient.service.getGonggao())

    /**
     * The caller-built AppConfig is passed through unchanged. The return type is inferred from
     * safeApiCall and the service method.
     */
    suspend fun getAppStartConfig(appConfig: AppConfig) =
        safeApiCall(AppClient.service.getAppStartConfig(appConfig))

    /**
     * This passes a fixed failure message as the second argument to safeApiCall, and nothing else
     * is added to the request.
     */
    suspend fun updateV2() = safeApiCall(AppClient.service.getUpdateV2(), "获取更新失败")
    
    /**
     * The id is handed straight to the service method without being wrapped in a request class.
     */
    suspend fun activityGet(id: Int) = safeApiCall(AppClient.service.activityGet(id))


    //根据游戏栏目id
    suspend fun getGameListByColumID(
        id: Int,
        page: Int = 1
    ) =
        safeApiCall(
            AppClient.service.getGameListByColumID(
                MoreGameListReq(
                    id,
                    page
                )
            )
        )

    //海外游戏
    suspend fun getCnForGameList(
        type: Int,
        page: Int = 1
    ) =
        safeApiCall(
            AppClient.service.getCnForeignGameList(
                CnGameListReq(
                    page = page,
                    home_type = type
                )
            )
        )

    //刷新token
    suspend fun refreshToken() = safeApiCall(AppClient.service.refreshToken())

    //根据游戏分类首页名字
    suspend fun getGameListByTypeName(
        name: String,
        page: Int = 1
    ) =
        safeApiCall(
            AppClient.service.getGameListByTypeName(
                GameListReq(
                    name,
                    page
                )
            )
        )

    //退出登入
    suspend fun logout() = safeApiCall(AppClient.service.logout())

    // Suspending wrappers that send logout, account binding, lookup and tracking
    // requests through the API service and wrap each response with safeApiCall.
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
     * CheckLogoutCodeReq is filled positionally with mobile and then code, matching this
     * function's parameter order.
     */
    suspend fun checkLogoutCode(mobile: String, code: String): YResult<Any> = safeApiCall(
        AppClient.service.checkLogoutCode(
            CheckLogoutCodeReq(
                mobile,
                code
            )
        )
    )
    /**
     * No arguments are taken. The bind state comes back typed as GetWxBindRespData.
     */
    suspend fun getWxBindState(): YResult<GetWxBindRespData> = safeApiCall(
        AppClient.service.getWxBindState()
    )


    /**
     * The type string is sent as unionType. It is not checked here, so any value reaches the
     * server.
     */
    suspend fun unBind(type: String): YResult<Any> = safeApiCall(
        AppClient.service.unBind(
            UnBindReq(
                unionType = type,
            )
        )
    )
    /**
     * The authorization code is passed directly to the service method named bingWx, without a
     * request wrapper.
     */
    suspend fun bindWx(code: String): YResult<Any> = safeApiCall( AppClient.service.bingWx(  code) )
    /**
     * The openId is passed directly to bindQQ with no request class around it.
     */
    suspend fun bindQQ(openId: String): YResult<Any> = safeApiCall( AppClient.service.bindQQ(  openId) )
    /**
     * No arguments are taken. The reply is typed as GoogleHelperData.
     */
    suspend fun getGoogleHelper(): YResult<GoogleHelperData> = safeApiCall(
        AppClient.service.getGoogleHelper()
    )


    /**
     * The caller builds the whole AppointmentGameReq, which is forwarded unchanged. The reply is a
     * ServerData list.
     */
    suspend fun getAppointmentList(req:AppointmentGameReq): YResult<List<ServerData>>  = safeApiCall(
        AppClient.service.getAppointmentList(req)
    )
    /**
     * The tracking request is forwarded unchanged, and the reply is typed as Any.
     */
    suspend fun buriedPoint(req:BuriedPointReq): YResult<Any> = safeApiCall(
        AppClient.service.buriedPoint(req)
    )

     /**
      * UserInfo.token is read each time this runs and passed next to params. A fixed failure
      * message goes to safeApiCall as the second argument.
      */
     suspend fun addGame(params: AddGame): YResult<Any> {
         // toString on the token yields its text, so the service receives the current stored token
         // as a string.
         return safeApiCall(
             AppClient.service.addGame(params,UserInfo.token.toString()),
             "预约失败"
         )
 }
     /**
      * This follows the same pattern as addGame, reading UserInfo.token on each call and passing
      * it with the params.
      */
     suspend fun feedBack(params: FeedBack): YResult<Any> {
         // The failure message text is identical to the one addGame passes.
         return safeApiCall(
             AppClient.service.feedBack(params,UserInfo.token.toString()),
             "预约失败"
         )
 }

     /**
      * NoticeReqData gets messageType plus the fixed value 1 as its second field, so callers
      * cannot vary that field.
      */
     suspend fun getOfficeNotice(messageType: Int) : YResult<SysMessageData>{
        // The token argument of the service call keeps its default value.
        return safeApiCall(AppClient.service.getOfficeNotice(data = NoticeReqData(messageType, 1))
        )
    }
     /**
      * No request body is sent. The columns come back as a list of GameColumRespData.
      */
     suspend fun getGameColum() : YResult<List<GameColumRespData>>{

         // The reply goes to safeApiCall without a custom failure message.
         return safeApiCall(AppClient.service.getGameColum()
         )
    }

    /**
     * The default token is read from UserInfo on every call. Callers can pass another token to
     * check a session other than the stored one.
     */
    suspend fun getHeartBeat(token: String = UserInfo.token.toString()) : YResult<LoginResultData>{
        // The heartbeat reply is typed as LoginResultData, the same type the login calls return.
        return safeApiCall(AppClient.service.heartBeat(token)
        )
    }

 /**
  * tplKey defaults to "android_phone_login", and countryCode and siteCode default to empty
  * strings. The service receives tplKey first, then phone, countryCode and siteCode, which differs
  * from this parameter order.
  */
 suspend fun sendCode(phone: String,countryCode :String ="", siteCode: String = "",tplKey: String = "android_phone_login") : YResult<Any>{

     // A fixed failure message accompanies the call to safeApiCall.
     return safeApiCall(AppClient.service.sendCode(tplKey,phone,countryCode,siteCode),
         "发送失败"
     )
 }

 /**
  * No arguments are taken. The reply is typed as a list of AllSupportGames from the db package.
  */
 suspend fun getAllSupportGames() : YResult<List<AllSupportGames>>{
     return safeApiCall(AppClient.service.getAllSupportGames()
     )
 }

     /**
      * The password argument is sent under the service's code parameter, and phone under phone,
      * using named arguments.
      */
     suspend fun login(phone: String, password: String) : YResult<LoginResultData> {
         return safeApiCall(AppClient.service.login(phone = phone, code = password))
     }

     /**
      * No arguments are taken. The result is typed as CheckAuthResultData.
      */
     suspend fun nameAuthCheck() : YResult<CheckAuthResultData> {
         return safeApiCall(AppClient.service.checkNameAuth())
     }

    /**
     * Each method forwards one request through AppClient.service and returns what safeApiCall makes of
     * it, typed as a YResult of the response model.
     */
    //实名认证
    suspend fun nameAuth(data:RealNameAuthReqData): YResult<Any> {
        // the first API parameter keeps its default value
        return safeApiCall(AppClient.service.nameAuth(data = data))
    }

    // 申请游戏
    suspend fun applyGame(data:ApplyGameReqData): YResult<Any> {
        // The caller's ApplyGameReqData is forwarded unchanged.
        return safeApiCall(AppClient.service.applyGame(data))
    }

    // 游戏黑名单
    suspend fun getApplyBlackList(): YResult<List<ApplyBlackListResp>>{
        // No arguments are taken. The reply is a list of ApplyBlackListResp.
        return safeApiCall(AppClient.service.getApplyBlackList())
    }

    //中转球游戏列表
    suspend fun getTransBallGameList(): YResult<List<TransBallGamesListResp>>{
        // This calls the service's getTransBallGames, whose name differs from this wrapper's.
        return safeApiCall(AppClient.service.getTransBallGames())
    }
    //获取转球配置
    suspend fun getTransBallConfig(req: TransBallConfigReq): YResult<TransBallConfigResp>{
        // The caller-built TransBallConfigReq is forwarded unchanged.
        return safeApiCall(AppClient.service.getTransBallConfig(req))
    }
    //转球列表
    suspend fun getTransBallList(): YResult<TransballListRespData>{
        // This calls getTransBallProducts on the service, and the reply is typed as
        // TransballListRespData.
        return safeApiCall(AppClient.service.getTransBallProducts())
    }
    // 鸭子配置接口
    suspend fun getDuckConfig(): YResult<List<DuckConfigData>>{
        // No arguments are taken. The reply is a list of DuckConfigData.
        return safeApiCall(AppClient.service.getDuckConfig())
    }

    // 地区节点接口
    suspend fun getAreaServer(list:MutableList<Int>): YResult<List<ServerData>>{
        // The list is wrapped in GameServerReq and is not modified here. An empty list is still
        // sent.
        val req = GameServerReq(list)
        // The reply is typed as the same ServerData list used by the game list calls.
        return safeApiCall(AppClient.service.getAreaServer(req))
    }

    // 工具箱加速
    suspend fun getGamesActivities(list:MutableList<Int>): YResult<List<ToolDataResult>>{
        // The id list is wrapped in GetNewGameActivitiesReq without being changed.
        val req = GetNewGameActivitiesReq(list)
        // This calls getGameActivityInfo on the service, and results are typed as ToolDataResult,
        // not the V2 type that getGamesTools uses.
        return safeApiCall(AppClient.service.getGameActivityInfo(req))
    }

    /**
     * 查询常见问题
     * */
    suspend fun commonProblem(type: Int): YResult<CommonProblemData> =safeApiCall(
        AppClient.service.commonProblem(CommonProblemReqData(type)))
    /**
     * 查询QQ登录配置
     * */
    suspend fun getQQInfo(): YResult<QQInfo> =safeApiCall(
        AppClient.service.getQQInfo())
    /**
     * 绑定手机号
     * */
    suspend fun bindPhone(phone:String,smsCode:String,token:String): YResult<BindPhoneResp> =safeApiCall(
        AppClient.service.bindPhone(phone =phone,code = smsCode, token = token))
    /**
     * QQ登录
     * */
    suspend fun qqlogin(openId:String): YResult<LoginResultData> =safeApiCall(
        AppClient.service.qqLogin(access_token = openId))
    /**
     * 更新QQ信息
     * */
    suspend fun updateQQInfo(requestBody: UpdateQQData): YResult<LoginResultData> =safeApiCall(
        AppClient.service.updateQQ( requestBody))

    /**
     * 微信登录
     * */
    suspend fun weChatlogin(code:String): YResult<LoginResultData> =safeApiCall(
        AppClient.service.weChatlogin(code = code))

    /**
     * 阿里登录
     * */
    suspend fun Alilogin(authCode:String): YResult<LoginResultData> =safeApiCall(
        AppClient.service.aliLogin(auth_code = authCode))

    /**
     * 获取阿里授权信息
     * */
    suspend fun getAliAuthInfo(): YResult<Any> =safeApiCall(
        AppClient.service.getAliAuthInfo())

    /**
     * 查询商品列表
     * */
    suspend fun productList(type: Int): YResult<List<ProductList.Product>> =safeApiCall(
        AppClient.service.productList(GetProduct(client_type = type)))

    /**
     * Each service method is invoked while its argument is evaluated, before safeApiCall itself runs.
     * Only getOrderList passes a token, read from UserInfo on every call, so a changed token applies
     * from the next request; the other calls send none explicitly.
     */
    //获取活动
    suspend fun getActivityMsg() = safeApiCall(
        AppClient.service.getActivityMsg()
    )

    //获取未读消息
    suspend fun getUnRead() = safeApiCall(AppClient.service.getUnRead())

    //已读取未读消息
    suspend fun readMsg(id: Int, type: Int) = safeApiCall(
        AppClient.service.readMsg(
            data = ReadMsgReqData(id, type)
        )
    )

    //获取奖励列表
    suspend fun getActivityCenterData() = safeApiCall(AppClient.service.getActivityCenterData())

    //获取充值历史订单
    suspend fun getOrderList(reqData: OrderListReqData) =
        safeApiCall(AppClient.service.getOrderList(UserInfo.token, reqData))

    //获活动兑换码
    suspend fun codeExchange(reqData: CodeExchangeReqData) =
        safeApiCall(AppClient.service.codeExchange(reqData))

    //独享ip套餐
    suspend fun getIpProducts() = safeApiCall(AppClient.service.getIpPackage())

    //发布订单
    suspend fun ipSubmit(reqData: IpOrderReqData) =
        safeApiCall(AppClient.service.ipSubCommit(reqData))

    //独享ip交易记录
    suspend fun getIndependenceIpHis() =
        safeApiCall(AppClient.service.getIndependenceIpHistory())

    /**
     * Repository that wraps the user-related API calls (rewards, lottery, PUBG
     * products, CDN download links, game tools and Oppo uploads). Each function
     * calls the service and passes the response through the base class's safe
     * call helper.
     */
    suspend fun getBackMoney(): YResult<BackMoneyResp> = safeApiCall(AppClient.service.getBackMoney())

    /**
     * No arguments are taken. The gift list is typed as PubgMyGiftListData.
     */
    suspend fun userPubgGift(): YResult<PubgMyGiftListData> {
        return safeApiCall(AppClient.service.userPubgGift())
    }

    /**
     * lotteryType is wrapped in AddLotteryReqData. The return type is inferred from safeApiCall.
     */
    suspend fun addLottery(lotteryType: Int) = safeApiCall(
        AppClient.service.addLottery(AddLotteryReqData(lotteryType))
    )

    /**
     * No request body is sent. The draw result is typed as ChoujiangResultData.
     */
    suspend fun choujiang(): YResult<ChoujiangResultData> {
        return safeApiCall(AppClient.service.choujiang())
    }

    /**
     * No arguments are taken. The remaining-count reply is typed as LotteryTimesData.
     */
    suspend fun getLotteryTimes(): YResult<LotteryTimesData> {
        return safeApiCall(AppClient.service.getLotteryTimes())
    }

    /**
     * No arguments are taken. The reply is a list of PubgProduct.
     */
    suspend fun getPubgProduct(): YResult<List<PubgProduct>> {
        return safeApiCall(AppClient.service.getPubgProduct())
    }

    /**
     * resourceName is wrapped in CdnDownloadUrlReq. It is not checked, so an empty name is still
     * sent.
     */
    suspend fun getDownloadCdnUrl(resourceName: String): YResult<CdnDownloadUrlResp> {
        return safeApiCall(AppClient.service.getDownloadCdnUrl(CdnDownloadUrlReq(resourceName)))
    }


    // The service's first parameter keeps its default value; only the request body is passed.
    suspend fun getGamesTools(gameIds: List<Int>): YResult<List<ToolDataResultV2>> = safeApiCall(
        AppClient.service.getGameToolsInfo(data = gameToolReq(gameIds))
    )

    /**
     * statusCode is wrapped in OppoUploadBody. The return type is inferred from safeApiCall.
     */
    suspend fun oppoUpload(statusCode: Int) = safeApiCall(
        AppClient.service.oppoUpload(OppoUploadBody(statusCode))
    )
}
