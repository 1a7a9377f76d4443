package app.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import com.dd.jiasuqi.gameboost.mode.VisitCtrStrResp;
import com.talnono.gamevpn.base.OkResponse;
import com.talnono.gamevpn.db.AllSupportGames;
import com.talnono.gamevpn.db.Socks5ReqData;
import com.talnono.gamevpn.mode.AccGuideData;
import com.talnono.gamevpn.mode.AccGuideReq;
import com.talnono.gamevpn.mode.ActivityCenterReqData;
import com.talnono.gamevpn.mode.ActivityGetData;
import com.talnono.gamevpn.mode.ActivityMsgData;
import com.talnono.gamevpn.mode.ActivityMsgReqData;
import com.talnono.gamevpn.mode.AddGame;
import com.talnono.gamevpn.mode.AddLotteryReqData;
import com.talnono.gamevpn.mode.AppStartConfig;
import com.talnono.gamevpn.mode.ApplyBlackListResp;
import com.talnono.gamevpn.mode.ApplyDuxiangReq;
import com.talnono.gamevpn.mode.ApplyGameReqData;
import com.talnono.gamevpn.mode.AppointmentGameReq;
import com.talnono.gamevpn.mode.BackMoneyResp;
import com.talnono.gamevpn.mode.BindPhoneResp;
import com.talnono.gamevpn.mode.BuriedPointReq;
import com.talnono.gamevpn.mode.CdnDownloadUrlReq;
import com.talnono.gamevpn.mode.CdnDownloadUrlResp;
import com.talnono.gamevpn.mode.ChargeBtnStrData;
import com.talnono.gamevpn.mode.ChargeHistoryData;
import com.talnono.gamevpn.mode.ChargeHistoryReqData;
import com.talnono.gamevpn.mode.CheckAuthResultData;
import com.talnono.gamevpn.mode.CheckLogoutCodeReq;
import com.talnono.gamevpn.mode.CheckVisitCtrlResp;
import com.talnono.gamevpn.mode.ChoujiangResultData;
import com.talnono.gamevpn.mode.CnGameListReq;
import com.talnono.gamevpn.mode.CodeExchangeReqData;
import com.talnono.gamevpn.mode.CodeExchangeRespData;
import com.talnono.gamevpn.mode.CommonProblemData;
import com.talnono.gamevpn.mode.CommonProblemReqData;
import com.talnono.gamevpn.mode.ConfigData;
import com.talnono.gamevpn.mode.DuckConfigData;
import com.talnono.gamevpn.mode.EmptyPostReqData;
import com.talnono.gamevpn.mode.ExclusiveData;
import com.talnono.gamevpn.mode.FeedBack;
import com.talnono.gamevpn.mode.GameColumRespData;
import com.talnono.gamevpn.mode.GameDetailDataV2;
import com.talnono.gamevpn.mode.GameDetailReq;
import com.talnono.gamevpn.mode.GameDetailResp;
import com.talnono.gamevpn.mode.GameListReq;
import com.talnono.gamevpn.mode.GameServerReq;
import com.talnono.gamevpn.mode.GetNewGameActivitiesReq;
import com.talnono.gamevpn.mode.GetProduct;
import com.talnono.gamevpn.mode.GetWxBindRespData;
import com.talnono.gamevpn.mode.GonggaoResp;
import com.talnono.gamevpn.mode.GoogleHelperData;
import com.talnono.gamevpn.mode.IndependentIpHistoryData;
import com.talnono.gamevpn.mode.IpListResp;
import com.talnono.gamevpn.mode.IpOrderReqData;
import com.talnono.gamevpn.mode.IpPackageData;
import com.talnono.gamevpn.mode.IsSupportDownloadResp;
import com.talnono.gamevpn.mode.IssueCheckResultData;
import com.talnono.gamevpn.mode.LoginResultData;
import com.talnono.gamevpn.mode.LogoutReqData;
import com.talnono.gamevpn.mode.LotteryTimesData;
import com.talnono.gamevpn.mode.MoreGameListReq;
import com.talnono.gamevpn.mode.NodeResult;
import com.talnono.gamevpn.mode.NodesReq;
import com.talnono.gamevpn.mode.NoticeReqData;
import com.talnono.gamevpn.mode.NsGameData;
import com.talnono.gamevpn.mode.NsGameListReqData;
import com.talnono.gamevpn.mode.OkResponseSocks5;
import com.talnono.gamevpn.mode.OneKeyLoginData;
import com.talnono.gamevpn.mode.OppoUploadBody;
import com.talnono.gamevpn.mode.OrderDataV2;
import com.talnono.gamevpn.mode.OrderListReqData;
import com.talnono.gamevpn.mode.OrderReqData;
import com.talnono.gamevpn.mode.PathReq;
import com.talnono.gamevpn.mode.PathResp;
import com.talnono.gamevpn.mode.ProductList;
import com.talnono.gamevpn.mode.PubgMyGiftListData;
import com.talnono.gamevpn.mode.PubgProduct;
import com.talnono.gamevpn.mode.QQInfo;
import com.talnono.gamevpn.mode.ReadMsgReqData;
import com.talnono.gamevpn.mode.RealNameAuthReqData;
import com.talnono.gamevpn.mode.SearchGameReq;
import com.talnono.gamevpn.mode.ServerData;
import com.talnono.gamevpn.mode.SysMessageData;
import com.talnono.gamevpn.mode.TestSpeedPart2Req;
import com.talnono.gamevpn.mode.TestSpeedPart2Resp;
import com.talnono.gamevpn.mode.TestSpeedUploadData;
import com.talnono.gamevpn.mode.ToolDataResult;
import com.talnono.gamevpn.mode.ToolDataResultV2;
import com.talnono.gamevpn.mode.TransBallConfigReq;
import com.talnono.gamevpn.mode.TransBallConfigResp;
import com.talnono.gamevpn.mode.TransBallGamesListReq;
import com.talnono.gamevpn.mode.TransBallGamesListResp;
import com.talnono.gamevpn.mode.TransBallProductReq;
import com.talnono.gamevpn.mode.TransballListRespData;
import com.talnono.gamevpn.mode.UnBindReq;
import com.talnono.gamevpn.mode.UnReadRespData;
import com.talnono.gamevpn.mode.UpdateQQData;
import com.talnono.gamevpn.mode.UpdateV2Data;
import com.talnono.gamevpn.mode.UploadIpReq;
import com.talnono.gamevpn.mode.UploadSensorData;
import com.talnono.gamevpn.mode.UseTransballRespData;
import com.talnono.gamevpn.mode.VisitCtrStrReq;
import com.talnono.gamevpn.mode.gameToolReq;

import java.util.List;

import okhttp3.ResponseBody;

import app.download2.AppSettings;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

public interface ApiService {

    @NotNull
    String baseUrl = "https://api-login.boostapp.example";

    @NotNull
    public static final ApiConstants constants = ApiConstants.INSTANCE;

    @Nullable
    @GET("api/v1/yb_login/gw/login_send/")
    Object sendLoginCode(@NotNull @Query("type") String type,
                         @NotNull @Query("phone") String phone,
                         @NotNull @Query("ticket") String ticket,
                         @NotNull @Query("randstr") String randstr,
                         @NotNull Continuation<? super OkResponse<? extends Object>> continuation);

    @Nullable
    @GET("api/v1/yb_login/gw/login_phone/")
    Object loginPhone(@NotNull @Query("type") String type,
                      @NotNull @Query("phone") String phone,
                      @NotNull @Query("code") String code,
                      @NotNull Continuation<? super OkResponse<LoginResultData>> continuation);

    @Nullable
    @GET("api/v1/yb_login/mobile/login_qq/")
    Object loginQq(@NotNull @Query("type") String type,
                   @NotNull @Query("access_token") String access_token,
                   @NotNull Continuation<? super OkResponse<LoginResultData>> continuation);

    @Nullable
    @GET("https://api-login.boostapp.example/api/v1/yb_login/mobile/login_wx/")
    Object loginWechat(@NotNull @Query("type") String type,
                       @NotNull @Query("code") String code,
                       @NotNull Continuation<? super OkResponse<LoginResultData>> continuation);

    @POST("api/v1/yb_login/mobile/login_sy/")
    @Nullable
    Object oneKeyLogin(@Body @NotNull OneKeyLoginData data,
                       @NotNull Continuation<? super OkResponse<LoginResultData>> continuation);


    @GET("https://api-mobile.boostapp.example/api/v1/mobile/bind_phone/")
    @Nullable
    Object bindPhone(@NotNull @Query("type") String type,
                     @NotNull @Query("phone") String phone,
                     @NotNull @Query("code") String code,
                     @NotNull @Header("token") String token,
                     @NotNull Continuation<? super OkResponse<BindPhoneResp>> continuation);


    @GET("api/v1/yb_login/mobile/bind_qq")
    @Nullable
    Object bindQq(@NotNull @Query("access_token") String accessToken,
                  @NotNull @Query("type") String type,
                  @NotNull Continuation<? super OkResponse<? extends Object>> continuation);

    @GET("api/v1/yb_login/mobile/bind_wx")
    @Nullable
    Object bindWx(@NotNull @Query("code") String code,
                  @NotNull @Query("token") String token,
                  @NotNull @Query("type") String type,
                  @NotNull Continuation<? super OkResponse<? extends Object>> continuation);

    @Nullable
    @GET("api/v1/yb_login/mobile/login_ali/")
    Object loginAli(@NotNull @Query("type") String type,
                    @NotNull @Query("auth_code") String auth_code,
                    @NotNull Continuation<? super OkResponse<LoginResultData>> continuation);

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/server/visit/ctl")
    @Nullable
    Object checkVisitControl(@Body @NotNull VisitCtrStrReq req,
                             @NotNull Continuation<? super OkResponse<VisitCtrStrResp>> continuation);


    @POST("api/v1/yb_login/mobile/login_ali_sign/")
    @Nullable
    Object loginAliSign(@NotNull Continuation<? super OkResponse<? extends Object>> continuation);

    @POST("api/v1/yb_login/mobile/update_qq/")
    @Nullable
    Object updateQq(@Body @NotNull UpdateQQData req,
                    @NotNull Continuation<? super OkResponse<LoginResultData>> continuation);

    @Nullable
    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/category_list")
    Object getCnGameCategories(@Body @NotNull CnGameListReq req,
                               @NotNull Continuation<? super OkResponse<? extends List<ServerData>>> continuation);


    @POST("api/v2/new_mobile_app/msg/activity")
    @Nullable
    Object getActivityMessages(@Header("user_id") @NotNull String userId,
                               @Body @NotNull ActivityMsgReqData req, @NotNull Continuation<? super OkResponse<? extends List<ActivityMsgData>>> continuation);

    @POST("https://api-mobile.boostapp.example/api/v1/mobile/add_game")
    @Nullable
    Object addGame(@Body @NotNull AddGame req,
                   @NotNull @Header("token") String token,
                   @NotNull Continuation<? super OkResponse<? extends Object>> continuation);

    @POST("https://api-admin-js.boostapp.example/api/v1/user/gw/userinfo")
    @Nullable
    Object getWxBindInfo(@NotNull @Header("token") String token,
                         @NotNull Continuation<? super OkResponse<GetWxBindRespData>> continuation);


    @GET("https://api-mobile.boostapp.example/api/v1/mobile/flush/")
    @Nullable
    Object refreshToken(@NotNull @Header("token") String token,
                        @NotNull Continuation<? super OkResponse<? extends Object>> continuation);

    @POST("https://gn.boostapp.example/api/v1/mobile/freed_back")
    @Nullable
    Object submitFeedback(@Body @NotNull FeedBack data,
                          @Header("token") @NotNull String token,
                          @NotNull Continuation<? super OkResponse<? extends Object>> continuation);

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/msg/office_notice")
    @Nullable
    Object getOfficeNotice(@Header("user_id") @NotNull String userId,
                           @NotNull @Body NoticeReqData data,
                           @NotNull Continuation<? super OkResponse<SysMessageData>> continuation);

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/msg/update_read")
    @Nullable
    Object updateMsgRead(@Header("user_id") @NotNull String userId,
                         @NotNull @Body ReadMsgReqData data,
                         @NotNull Continuation<? super OkResponse<? extends Object>> continuation);

    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/pay/back_money")
    @Nullable
    Object getBackMoney(@NotNull @Query("user_id") String userId,
                        @NotNull Continuation<? super OkResponse<BackMoneyResp>> continuation);

    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/pay/sub_commit")
    @Nullable
    Object submitPayOrder(@Body @NotNull OrderReqData data,
                          @NotNull @Header("token") String token,
                          @NotNull Continuation<? super OkResponse<OrderDataV2>> continuation);


    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/active/user/item")
    @Nullable
    Object getPubgGiftList(@NotNull @Body ChargeHistoryReqData data,
                           @NotNull Continuation<? super OkResponse<PubgMyGiftListData>> continuation);

    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/user/apply_for")
    @Nullable
    Object applyForGame(@NotNull @Body ApplyGameReqData data,
                        @NotNull Continuation<? super OkResponse<? extends Object>> continuation);


    @GET("https://api-mobile.boostapp.example/api/v1/mobile/heart_beat")
    @Nullable
    Object heartBeat(@Header("token") @NotNull String token,
                     @NotNull Continuation<? super OkResponse<LoginResultData>> continuation);


    @POST("https://api-common-client.boostapp.example/api/v1/game/tool_list_v2")
    @Nullable
    Object getGameTools(@NotNull @Header("token") String token,
                        @NotNull @Body gameToolReq data,
                        @NotNull Continuation<? super OkResponse<? extends List<ToolDataResultV2>>> continuation);

    @GET("https://mobile-api.boostapp.example/api/common/app/config/get")
    @Nullable
    Object getAppConfig(@NotNull @Query("keys") String keys,
                        @NotNull Continuation<? super OkResponse<? extends List<ConfigData<AppStartConfig>>>> continuation);

    @POST("https://data-api.boostapp.example/api/v1/mobile_data")
    @Nullable
    Object uploadSensorData(@Body @NotNull UploadSensorData data,
                            @NotNull Continuation<? super OkResponse<? extends List<String>>> continuation);

    @GET("https://api-mobile.boostapp.example/api/v1/mobile/qq_info/")
    @Nullable
    Object getQqInfo(@NotNull Continuation<? super OkResponse<QQInfo>> continuation);


    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/game_tool/list/")
    @Nullable
    Object getToolList(@NotNull @Body GetNewGameActivitiesReq data,
                       @NotNull Continuation<? super OkResponse<? extends List<ToolDataResult>>> continuation);

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/update/check_new")
    @Nullable
    Object checkNewUpdate(@NotNull Continuation<? super OkResponse<UpdateV2Data>> continuation);


    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/active/user/create/lottery")
    @Nullable
    Object createLotteryItem(@Body @NotNull AddLotteryReqData data,
                             @NotNull Continuation<? super OkResponse<? extends Object>> continuation);

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/support/list")
    @Nullable
    Object getAllSupportGames(@NotNull Continuation<? super OkResponse<? extends List<AllSupportGames>>> continuation);


    @POST("https://api-login.boostapp.example/api/v1/yb_login/mobile/delete_account")
    @Nullable
    Object logout(@NotNull @Header("user_id") String userId,
                  @NotNull @Body LogoutReqData data,
                  @NotNull Continuation<? super OkResponse<? extends Object>> continuation);

    @POST("https://weal-api.boostapp.example/api/v1/anchor/card_exchange")
    @Nullable
    Object exchangeCode(@Body @NotNull CodeExchangeReqData data,
                        @NotNull @Header("token") String token,
                        @NotNull Continuation<? super OkResponse<CodeExchangeRespData>> continuation);

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/details")
    @Nullable
    Object getGameDetails(@NotNull @Body GameDetailReq data,
                          @NotNull Continuation<? super OkResponse<GameDetailResp>> continuation);

    @POST("https://api-common-client.boostapp.example/api/v1/game/accelerator/guide")
    @Nullable
    Object getAccGuide(@NotNull @Body AccGuideReq data,
                       @NotNull Continuation<? super OkResponse<? extends List<AccGuideData>>> continuation);


    @POST("api/v2/new_mobile_app/speed/speed_test")
    @Nullable
    Object runSpeedTestPart2(@Body @NotNull TestSpeedPart2Req data,
                             @NotNull Continuation<? super OkResponse<TestSpeedPart2Resp>> continuation);

    @POST("https://api-mobile.boostapp.example/api/v1/mobile/order_list/")
    @Nullable
    Object getOrderList(@NotNull @Header("token") String token,
                        @NotNull @Body OrderListReqData data,
                        @NotNull Continuation<? super OkResponse<ChargeHistoryData>> continuation);

    @POST("api/user/translation_package/use")
    @Nullable
    Object useTranslationPackage(@NotNull @Header("user_id") String userId,
                                 @NotNull Continuation<? super OkResponse<UseTransballRespData>> continuation);

    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/user/activity/get")
    @Nullable
    Object getActivityCenter(@NotNull @Header("user_id") String userId,
                             @NotNull @Body ActivityCenterReqData data,
                             @NotNull Continuation<? super OkResponse<ActivityGetData>> continuation);


    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/support/get_game_lang_conf")
    @Nullable
    Object getTransBallConfig(@NotNull @Body TransBallConfigReq data,
                              @NotNull Continuation<? super OkResponse<TransBallConfigResp>> continuation);


    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/support/get_translation_package")
    @Nullable
    Object getTransBallProducts(@NotNull @Header("token") String token,
                                @NotNull @Body TransBallProductReq req,
                                @NotNull Continuation<? super OkResponse<TransballListRespData>> continuation);


    @GET("https://api-login.boostapp.example/api/v1/yb_login/gw/login_send")
    @Nullable
    Object logoutSendCode(@NotNull @Query("phone") String phone,
                          @NotNull @Query("randstr") String randstr,
                          @NotNull @Query("ticket") String ticket,
                          @NotNull @Query("type") String type,
                          @NotNull Continuation<? super OkResponse<? extends Object>> continuation);


    @POST("https://gn.boostapp.example/api/user/speed/report/speed")
    @Nullable
    Object reportSpeedTest(@NotNull @Body TestSpeedUploadData data,
                           @NotNull Continuation<? super OkResponse<? extends Object>> continuation);

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/user/check_logout_code")
    @Nullable
    Object checkLogoutCode(@NotNull @Body CheckLogoutCodeReq data,
                           @NotNull Continuation<? super OkResponse<? extends Object>> continuation);

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/user/real_name_auth")
    @Nullable
    Object realNameAuth(@NotNull @Header("token") String token,
                        @NotNull @Body RealNameAuthReqData data,
                        @NotNull Continuation<? super OkResponse<? extends Object>> continuation);


    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/user/real_name_auth/check")
    @Nullable
    Object checkRealNameAuth(@NotNull @Header("token") String token,
                             @NotNull Continuation<? super OkResponse<CheckAuthResultData>> continuation);

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/appointment")
    @Nullable
    Object getAppointmentList(@NotNull @Body AppointmentGameReq data,
                              @NotNull @Header("user_id") String userId,
                              @NotNull Continuation<? super OkResponse<? extends List<ServerData>>> continuation);

    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/user/report/game/server")
    @Nullable
    Object reportGameServer(@NotNull @Body ApplyDuxiangReq data,
                            @NotNull Continuation<? super OkResponse<? extends Object>> continuation);

    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/user/independent_ip_package")
    @Nullable
    Object getIndependentIpPackage(@NotNull Continuation<? super OkResponse<IpPackageData>> continuation);

    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/user/independent_ip_buy_log")
    @Nullable
    Object getIndependentIpHistory(@NotNull @Header("user_id") String userId,
                                   @NotNull Continuation<? super OkResponse<? extends List<IndependentIpHistoryData>>> continuation);


    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/pay/independent_ip/sub_commit")
    @Nullable
    Object submitIndependentIpOrder(@NotNull @Body IpOrderReqData data,
                                    @NotNull Continuation<? super OkResponse<OrderDataV2>> continuation);


    /**
     * 获取专属游戏
     */
    @GET("https://gn.boostapp.example/api/v2/new_mobile_app/game/user/exclusive")
    @Nullable
    Object getExclusiveGames(@NotNull Continuation<? super OkResponse<? extends List<ExclusiveData>>> continuation);

    @POST("api/v1/yb_login/mobile/unbinding")
    @Nullable
    Object unbindAccount(@NotNull @Body UnBindReq data,
                         @NotNull Continuation<? super OkResponse<? extends Object>> continuation);

    @POST("https://api-mobile.boostapp.example/api/user_behavior/user_action/reported")
    @Nullable
    Object reportBuriedPoint(@NotNull @Body BuriedPointReq data,
                             @NotNull Continuation<? super OkResponse<? extends Object>> continuation);


    @Headers({"CONNECT_TIMEOUT:2000", "READ_TIMEOUT:2000", "WRITE_TIMEOUT:2000"})
    @POST("http://203.0.113.20:9001/api/verify/mobile")
    @Nullable
    Object verifyMobileAlt(@NotNull @Body Socks5ReqData data,
                           @NotNull Continuation<? super OkResponseSocks5> continuation);

    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/user/apply_for_blacklist")
    @Nullable
    Object getApplyBlackList(
            @NotNull @Header("os") String osName,
            @NotNull Continuation<? super OkResponse<? extends List<ApplyBlackListResp>>> continuation);


    @POST("https://mobile-api.boostapp.example/api/user/speed/report/game/ip")
    @Nullable
    Object uploadIpReq(@NotNull @Body UploadIpReq data,
                       @NotNull Continuation<? super OkResponse<? extends Object>> continuation);

    @POST("https://mobile-api.boostapp.example/api/user/speed/client/event/callback")
    @Nullable
    Object reportOppoCallback(@NotNull @Body OppoUploadBody data,
                              @NotNull Continuation<? super OkResponse<? extends Object>> continuation);

    @POST("https://api-common-ds.boostapp.example/api/v1/client/num")
    @Headers({"CONNECT_TIMEOUT:2000", "READ_TIMEOUT:2000", "WRITE_TIMEOUT:2000"})
    @Nullable
    Object reportClientNum(@NotNull @Body Socks5ReqData data,
                           @NotNull Continuation<? super OkResponseSocks5> continuation);

    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/active/get/lottery/item")
    @Nullable
    Object getLotteryTimes(
            @NotNull Continuation<? super OkResponse<LotteryTimesData>> continuation);


    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/active/user/lottery")
    @Nullable
    Object drawLottery(
            @NotNull Continuation<? super OkResponse<ChoujiangResultData>> continuation);

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/msg/all_notice_status")
    @Nullable
    Object getUnreadStatus(@NotNull @Header("user_id") String userId,
                           @NotNull Continuation<? super OkResponse<UnReadRespData>> continuation);

    @GET("http://new-mobile.boostapp.example/api/v2/mobile_app/active/lottery/product?pro_type=63")
    @Nullable
    Object getPubgProducts(
            @NotNull Continuation<? super OkResponse<? extends List<PubgProduct>>> continuation);


    @GET("https://api-mobile.boostapp.example/api/v1/mobile/activity")
    @Nullable
    Object getActivity(@Query("type") int type,
                       @NotNull @Header("token") String token,
                       @NotNull Continuation<? super OkResponse<ActivityGetData>> continuation);

    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/support/download")
    @Nullable
    Object checkDownloadSupport(
            @NotNull Continuation<? super OkResponse<IsSupportDownloadResp>> continuation);

    @Headers({"CONNECT_TIMEOUT:2000",
            "READ_TIMEOUT:2000",
            "WRITE_TIMEOUT:2000"
    })
    @POST("https://auth.boostapp.example/api/verify/mobile")
    @Nullable
    Object verifyMobile(@NotNull @Body Socks5ReqData data,
                        @NotNull Continuation<? super OkResponseSocks5> continuation);

    @Headers({"CONNECT_TIMEOUT:2000",
            "READ_TIMEOUT:2000",
            "WRITE_TIMEOUT:2000"
    })
    @POST("http://auth.desktopboost.example:9001/api/verify/mobile")
    @Nullable
    Object verifyMobileBackup(@NotNull @Body Socks5ReqData data,
                        @NotNull Continuation<? super OkResponseSocks5> continuation);

    @GET("http://203.0.113.10/hostlist.txt")
    @Headers("Cache-Control: public, max-age=0")
    @Streaming
    @NotNull
    Call<ResponseBody> getHostList();

    @GET("https://api-common-client.boostapp.example/api/v1/game/intro?os=android")
    @Nullable
    Object getGameIntro(@NotNull @Query("game_id") String gameId,
                        @NotNull Continuation<? super OkResponse<GameDetailDataV2>> continuation);

    @POST("https://gn.boostapp.example/api/v2_1/save/")
    @Nullable
    Object getNewGameInfo(@NotNull @Header("token") String token,
                          @NotNull @Body GameServerReq data,
                          @NotNull Continuation<? super OkResponse<? extends List<ServerData>>> continuation);

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/get_nodes/v3")
    @Nullable
    Object getNodes(@NotNull @Body NodesReq data,
                          @NotNull Continuation<? super OkResponse<NodeResult>> continuation);

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/get_area_server")
    @Nullable
    Object getAreaServers(@NotNull @Body GameServerReq data,
                          @NotNull Continuation<? super OkResponse<? extends List<ServerData>>> continuation);

    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/notice/msg")
    @Nullable
    Object getNotice(
            @NotNull Continuation<? super OkResponse<GonggaoResp>> continuation);

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/game_by_column/v2/list")
    @Nullable
    Object getGamesByColumn(@NotNull @Body GameListReq data,
                            @NotNull Continuation<? super OkResponse<? extends List<GameColumRespData>>> continuation);

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/game_by_column/list/")
    @Nullable
    Object getMoreGameList(@NotNull @Body MoreGameListReq data,
                           @NotNull Continuation<? super OkResponse<? extends List<GameColumRespData>>> continuation);


    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/faq/get_faq_list")
    @Nullable
    Object getFaqList(@NotNull @Body CommonProblemReqData data,
                      @NotNull Continuation<? super OkResponse<CommonProblemData>> continuation);


    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/columns/list/")
    @Nullable
    Object getGameColumns(@NotNull @Body EmptyPostReqData data,
                          @NotNull Continuation<? super OkResponse<? extends List<GameColumRespData>>> continuation);

    @GET("https://api-common-client.boostapp.example/api/v1/game/mobile_visit_control")
    @Nullable
    Object getVisitControl(@Nullable @Query("game_id") Integer gameId,
                           @NotNull @Query("os") String os,
                           @Nullable @Query("server_id") Integer serverId,
                           @NotNull Continuation<? super OkResponse<CheckVisitCtrlResp>> continuation);

    @POST("https://gn.boostapp.example/api/user/speed/get/game/ip")
    @Nullable
    Object getGameIps(@NotNull @Body VisitCtrStrReq data,
                      @NotNull Continuation<? super OkResponse<IpListResp>> continuation);

    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/support/all_game_lang_conf")
    @Nullable
    Object getTransBallGames(@NotNull @Body TransBallGamesListReq data,
                             @NotNull Continuation<? super OkResponse<? extends List<TransBallGamesListResp>>> continuation);


    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/support/cn_patch")
    @Nullable
    Object getCnPatch(@NotNull @Body PathReq data,
                      @NotNull Continuation<? super OkResponse<PathResp>> continuation);

    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/user/get_google_item")
    @Nullable
    Object getGoogleItem(
            @NotNull Continuation<? super OkResponse<GoogleHelperData>> continuation);

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/list_hot")
    @Nullable
    Object getHotGames(@NotNull @Header("os") String os,
                           @NotNull Continuation<? super OkResponse<? extends List<ServerData>>> continuation);

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/search")
    @Nullable
    Object searchGame(@NotNull @Body SearchGameReq data,
                           @NotNull Continuation<? super OkResponse<? extends List<ServerData>>> continuation);

    @POST("https://new-mobile.boostapp.example/api/v2/mobile_app/user/ns_game_list")
    @Nullable
    Object getNsGameList(@NotNull @Body NsGameListReqData data,
                         @NotNull @Header("user_id") String userId,
                         @NotNull Continuation<? super OkResponse<? extends List<NsGameData>>> continuation);

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/download/cdn/url")
    @Nullable
    Object getCdnDownloadUrl(@NotNull @Body CdnDownloadUrlReq data,
                           @NotNull Continuation<? super OkResponse<CdnDownloadUrlResp>> continuation);

    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/user/eey_list")
    @Nullable
    Object getDuckConfigs(
            @NotNull Continuation<? super OkResponse<? extends List<DuckConfigData>>> continuation);

    @GET("https://new-mobile.boostapp.example/api/v2/mobile_app/user/vip/info")
    @Nullable
    Object getVipInfo(
            @NotNull Continuation<? super OkResponse<ChargeBtnStrData>> continuation);

    @GET("https://ticket.desktopboost.example/api/v1/client/issue/check")
    @Nullable
    Object checkIssue(
            @NotNull @Header("token") String token,
            @NotNull @Header("os") String os,
            @NotNull @Header("brand") String brand,
            @NotNull Continuation<? super OkResponse<IssueCheckResultData>> continuation);

    @POST("https://gn.boostapp.example/api/v2/new_mobile_app/game/product/list")
    @Nullable
    Object getProducts(@Body @NotNull GetProduct data,
                       @NotNull Continuation<? super OkResponse<? extends List<ProductList.Product>>> continuation);

    // Fills in the default argument values of the methods above.
    final class ApiServiceDefaults {

        public static /* synthetic */ Object refreshToken$default(ApiService apiService, String str, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshToken");
            } else {
                if ((i & 1) != 0) {
                    str = AppSettings.Companion.getToken2();
                }
                return apiService.refreshToken(str, continuation);
            }
        }

        public static /* synthetic */ Object getAppointmentList$default(ApiService apiService, AppointmentGameReq appointmentGameReq, String str, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAppointmentList");
            } else {
                if ((i & 2) != 0) {
                    str = AppSettings.Companion.getUserId2();
                }
                return apiService.getAppointmentList(appointmentGameReq, str, continuation);
            }
        }

        public static /* synthetic */ Object getOfficeNotice$default(ApiService apiService, String str, NoticeReqData noticeReqData, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOfficeNotice");
            } else {
                if ((i & 1) != 0) {
                    str = AppSettings.Companion.getUserId2();
                }
                return apiService.getOfficeNotice(str, noticeReqData, continuation);
            }
        }

        public static /* synthetic */ Object getIndependentIpHistory$default(ApiService apiService, String str, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getIndependenceIpHistory");
            } else {
                if ((i & 1) != 0) {
                    str = AppSettings.Companion.getUserId2();
                }
                return apiService.getIndependentIpHistory(str, continuation);
            }
        }

        public static /* synthetic */ Object getGameColumns$default(ApiService apiService, EmptyPostReqData emptyPostReqData, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getGameColum");
            } else {
                if ((i & 1) != 0) {
                    emptyPostReqData = new EmptyPostReqData(null, 1, null);
                }
                return apiService.getGameColumns(emptyPostReqData, continuation);
            }
        }

        public static /* synthetic */ Object getNewGameInfo$default(ApiService apiService, String str, GameServerReq gameServerReq, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNewGameInfo");
            } else {
                if ((i & 1) != 0) {
                    str = AppSettings.Companion.getToken2();
                }
                return apiService.getNewGameInfo(str, gameServerReq, continuation);
            }
        }

        public static /* synthetic */ Object getTransBallProducts$default(ApiService apiService, String str, TransBallProductReq transBallProductReq, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTransBallProducts");
            } else {
                if ((i & 1) != 0) {
                    str = AppSettings.Companion.getToken2();
                }
                if ((i & 2) != 0) {
                    transBallProductReq = new TransBallProductReq(AppSettings.Companion.getUserId2());
                }
                return apiService.getTransBallProducts(str, transBallProductReq, continuation);
            }
        }

        public static /* synthetic */ Object useTranslationPackage$default(ApiService apiService, String str, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: useTransBall");
            } else {
                if ((i & 1) != 0) {
                    str = AppSettings.Companion.getUserId2();
                }
                return apiService.useTranslationPackage(str, continuation);
            }
        }

        public static /* synthetic */ Object getBackMoney$default(ApiService apiService, String str, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBackMoney");
            } else {
                if ((i & 1) != 0) {
                    str = AppSettings.Companion.getUserId2();
                }
                return apiService.getBackMoney(str, continuation);
            }
        }

        public static /* synthetic */ Object checkIssue$default(ApiService apiService, String str, String str2, String str3, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: issueCheck");
            } else {
                if ((i & 1) != 0) {
                    str = AppSettings.Companion.getToken2();
                }
                if ((i & 2) != 0) {
                    str2 = "android";
                }
                if ((i & 4) != 0) {
                    str3 = "boostapp";
                }
                return apiService.checkIssue(str, str2, str3, continuation);
            }
        }

        public static /* synthetic */ Object updateMsgRead$default(ApiService apiService, String str, ReadMsgReqData readMsgReqData, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: readMsg");
            } else {
                if ((i & 1) != 0) {
                    str = AppSettings.Companion.getUserId2();
                }
                return apiService.updateMsgRead(str, readMsgReqData, continuation);
            }
        }

        public static /* synthetic */ Object getGameTools$default(ApiService apiService, String str, gameToolReq gametoolreq, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getGameToolsInfo");
            } else {
                if ((i & 1) != 0) {
                    str = AppSettings.Companion.getToken2();
                }
                return apiService.getGameTools(str, gametoolreq, continuation);
            }
        }

        public static /* synthetic */ Object getActivityCenter$default(ApiService apiService, String str, ActivityCenterReqData activityCenterReqData, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getActivityCenterData");
            } else {
                if ((i & 1) != 0) {
                    str = AppSettings.Companion.getUserId2();
                }
                if ((i & 2) != 0) {
                    activityCenterReqData = new ActivityCenterReqData(0, 1, null);
                }
                return apiService.getActivityCenter(str, activityCenterReqData, continuation);
            }
        }

        public static /* synthetic */ Object getActivityMessages$default(ApiService apiService, String str, ActivityMsgReqData activityMsgReqData, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getActivityMsg");
            } else {
                if ((i & 1) != 0) {
                    str = AppSettings.Companion.getUserId2();
                }
                if ((i & 2) != 0) {
                    activityMsgReqData = new ActivityMsgReqData(0, 0, 3, null);
                }
                return apiService.getActivityMessages(str, activityMsgReqData, continuation);
            }
        }

        public static /* synthetic */ Object getUnreadStatus$default(ApiService apiService, String str, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUnRead");
            } else {
                if ((i & 1) != 0) {
                    str = AppSettings.Companion.getUserId2();
                }
                return apiService.getUnreadStatus(str, continuation);
            }
        }

        public static /* synthetic */ Object getTransBallGames$default(ApiService apiService, TransBallGamesListReq transBallGamesListReq, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTransBallGames");
            } else {
                if ((i & 1) != 0) {
                    transBallGamesListReq = new TransBallGamesListReq(0, 1, null);
                }
                return apiService.getTransBallGames(transBallGamesListReq, continuation);
            }
        }

        public static /* synthetic */ Object logout$default(ApiService apiService, String str, LogoutReqData logoutReqData, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logout");
            } else {
                if ((i & 1) != 0) {
                    str = AppSettings.Companion.getUserId2();
                }
                return apiService.logout(str, logoutReqData, continuation);
            }
        }

        public static /* synthetic */ Object getPubgGiftList$default(ApiService apiService, ChargeHistoryReqData chargeHistoryReqData, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: userPubgGift");
            } else {
                if ((i & 1) != 0) {
                    chargeHistoryReqData = new ChargeHistoryReqData(0, 0, 3, null);
                }
                return apiService.getPubgGiftList(chargeHistoryReqData, continuation);
            }
        }

        public static /* synthetic */ Object bindWx$default(ApiService apiService, String str, String str2, String str3, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bingWx");
            } else {
                if ((i & 2) != 0) {
                    str2 = AppSettings.Companion.getToken2();
                }
                if ((i & 4) != 0) {
                    str3 = "bind_wx";
                }
                return apiService.bindWx(str, str2, str3, continuation);
            }
        }

        public static /* synthetic */ Object getActivity$default(ApiService apiService, int i, String str, Continuation continuation, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: activityGet");
            } else {
                if ((i2 & 2) != 0) {
                    str = AppSettings.Companion.getToken2();
                }
                return apiService.getActivity(i, str, continuation);
            }
        }

        public static /* synthetic */ Object getWxBindInfo$default(ApiService apiService, String str, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWxBindState");
            } else {
                if ((i & 1) != 0) {
                    str = AppSettings.Companion.getToken2();
                }
                return apiService.getWxBindInfo(str, continuation);
            }
        }

        public static /* synthetic */ Object sendLoginCode$default(ApiService apiService, String str, String str2, String str3, String str4, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendCode");
            } else {
                if ((i & 1) != 0) {
                    str = "android_phone_login";
                }
                return apiService.sendLoginCode(str, str2, str3, str4, continuation);
            }
        }

        public static /* synthetic */ Object checkRealNameAuth$default(ApiService apiService, String str, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkNameAuth");
            } else {
                if ((i & 1) != 0) {
                    str = AppSettings.Companion.getToken2();
                }
                return apiService.checkRealNameAuth(str, continuation);
            }
        }

        public static /* synthetic */ Object getNsGameList$default(ApiService apiService, NsGameListReqData nsGameListReqData, String str, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: nsGameList");
            } else {
                if ((i & 2) != 0) {
                    str = AppSettings.Companion.getUserId2();
                }
                return apiService.getNsGameList(nsGameListReqData, str, continuation);
            }
        }

        public static /* synthetic */ Object realNameAuth$default(ApiService apiService, String str, RealNameAuthReqData realNameAuthReqData, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: nameAuth");
            } else {
                if ((i & 1) != 0) {
                    str = AppSettings.Companion.getToken2();
                }
                return apiService.realNameAuth(str, realNameAuthReqData, continuation);
            }
        }

        public static /* synthetic */ Object exchangeCode$default(ApiService apiService, CodeExchangeReqData codeExchangeReqData, String str, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: codeExchange");
            } else {
                if ((i & 2) != 0) {
                    str = AppSettings.Companion.getToken2();
                }
                return apiService.exchangeCode(codeExchangeReqData, str, continuation);
            }
        }

        public static /* synthetic */ Object loginQq$default(ApiService apiService, String str, String str2, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: qqLogin");
            } else {
                if ((i & 1) != 0) {
                    str = "android";
                }
                return apiService.loginQq(str, str2, continuation);
            }
        }

        public static /* synthetic */ Object loginWechat$default(ApiService apiService, String str, String str2, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: weChatlogin");
            } else {
                if ((i & 1) != 0) {
                    str = "android";
                }
                return apiService.loginWechat(str, str2, continuation);
            }
        }

        public static /* synthetic */ Object loginAli$default(ApiService apiService, String str, String str2, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: aliLogin");
            } else {
                if ((i & 1) != 0) {
                    str = "android";
                }
                return apiService.loginAli(str, str2, continuation);
            }
        }

        public static /* synthetic */ Object bindPhone$default(ApiService apiService, String str, String str2, String str3, String str4, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bindPhone");
            } else {
                if ((i & 1) != 0) {
                    str = "bind_phone";
                }
                return apiService.bindPhone(str, str2, str3, str4, continuation);
            }
        }

        public static /* synthetic */ Object bindQq$default(ApiService apiService, String str, String str2, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bindQQ");
            } else {
                if ((i & 2) != 0) {
                    str2 = "bind_qq";
                }
                return apiService.bindQq(str, str2, continuation);
            }
        }

        public static /* synthetic */ Object getApplyBlackList$default(ApiService apiService, String str, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getApplyBlackList");
            } else {
                if ((i & 1) != 0) {
                    str = "android";
                }
                return apiService.getApplyBlackList(str, continuation);
            }
        }

        public static /* synthetic */ Object getHotGames$default(ApiService apiService, String str, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hotGameList");
            } else {
                if ((i & 1) != 0) {
                    str = "android";
                }
                return apiService.getHotGames(str, continuation);
            }
        }

        public static /* synthetic */ Object logoutSendCode$default(ApiService apiService, String str, String str2, String str3, String str4, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logoutSendCode");
            } else {
                if ((i & 8) != 0) {
                    str4 = "delete_account";
                }
                return apiService.logoutSendCode(str, str2, str3, str4, continuation);
            }
        }

        public static /* synthetic */ Object loginPhone$default(ApiService apiService, String str, String str2, String str3, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: login");
            } else {
                if ((i & 1) != 0) {
                    str = "android_phone_login";
                }
                return apiService.loginPhone(str, str2, str3, continuation);
            }
        }
    }

    final class ApiConstants {
        public static final ApiConstants INSTANCE = new ApiConstants();
        @NotNull
        public static String cashierUrl = "https://www.boostapp.example/pay/cashier/";
        @NotNull
        public static final String inviteUrl = "https://www.boostapp.example/mobile/act/invite?inviter=";
        @NotNull
        public static final String balanceUrl = "https://www.boostapp.example/mobile/act/invite/balance.html?mobile_token=" + AppSettings.Companion.getToken2();
        @NotNull
        public static final String loginBaseUrl = ApiService.baseUrl;

        @NotNull
        public final String getInviteUrl() {
            return inviteUrl;
        }

        @NotNull
        public final String getCashierUrl() {
            return cashierUrl;
        }

        public final void setCashierUrl(@NotNull String str) {
            cashierUrl = str;
        }

        @NotNull
        public final String getBalanceUrl() {
            return balanceUrl;
        }
    }
}
