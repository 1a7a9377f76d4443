package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.AppClient
import com.talnono.gamevpn.base.BaseRepository
import com.talnono.gamevpn.base.YResult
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

/**
 * Repository that wraps the user-related API calls (rewards, lottery, PUBG
 * products, CDN download links, game tools and Oppo uploads). Each function
 * calls the service and passes the response through the base class's safe
 * call helper.
 */
class UserRepository : BaseRepository() {
   
    /**
     * Each service call is an argument, so it runs before safeApiCall is entered, and safeApiCall
     * receives only its result. The same holds for every function below.
     */
    suspend fun getBackMoney(): YResult<BackMoneyResp> = safeApiCall(AppClient.service.getBackMoney())

    suspend fun userPubgGift(): YResult<PubgMyGiftListData> {
        return safeApiCall(AppClient.service.userPubgGift())
    }

    /**
     * lotteryType goes unchanged into the AddLotteryReqData body, and the return type is inferred
     * from safeApiCall.
     */
    suspend fun addLottery(lotteryType: Int) = safeApiCall(
        AppClient.service.addLottery(AddLotteryReqData(lotteryType))
    )

    suspend fun choujiang(): YResult<ChoujiangResultData> {
        return safeApiCall(AppClient.service.choujiang())
    }

    suspend fun getLotteryTimes(): YResult<LotteryTimesData> {
        return safeApiCall(AppClient.service.getLotteryTimes())
    }

    suspend fun getPubgProduct(): YResult<List<PubgProduct>> {
        return safeApiCall(AppClient.service.getPubgProduct())
    }

    /**
     * resourceName is sent as given inside CdnDownloadUrlReq, and an empty name is not rejected
     * here.
     */
    suspend fun getDownloadCdnUrl(resourceName: String): YResult<CdnDownloadUrlResp> {
        return safeApiCall(AppClient.service.getDownloadCdnUrl(CdnDownloadUrlReq(resourceName)))
    }


    // The service's first parameter keeps its default value; only the request body is passed.
    suspend fun getGamesTools(gameIds: List<Int>): YResult<List<ToolDataResultV2>> = safeApiCall(
        AppClient.service.getGameToolsInfo(req = gameToolReq(gameIds))
    )

    /**
     * statusCode goes unchanged into OppoUploadBody, and the return type is inferred from
     * safeApiCall.
     */
    suspend fun oppoUpload(statusCode: Int) = safeApiCall(
        AppClient.service.oppoUpload(OppoUploadBody(statusCode))
    )
}
