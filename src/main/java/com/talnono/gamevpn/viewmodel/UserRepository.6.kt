package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.AppClient
import com.talnono.gamevpn.base.BaseRepository
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.ApplyBlackListResp
import com.talnono.gamevpn.mode.ApplyGameReqData
import com.talnono.gamevpn.mode.DuckConfigData
import com.talnono.gamevpn.mode.GameServerReq
import com.talnono.gamevpn.mode.GetNewGameActivitiesReq
import com.talnono.gamevpn.mode.RealNameAuthReqData
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.ToolDataResult
import com.talnono.gamevpn.mode.TransBallConfigReq
import com.talnono.gamevpn.mode.TransBallConfigResp
import com.talnono.gamevpn.mode.TransBallGamesListResp
import com.talnono.gamevpn.mode.TransballListRespData

/**
 * Each method forwards one request through AppClient.service and returns what safeApiCall makes of
 * it, typed as a YResult of the response model.
 */
class UserRepository: BaseRepository() {


    //实名认证
    suspend fun nameAuth(data:RealNameAuthReqData): YResult<Any> {
        // the first API parameter keeps its default value
        return safeApiCall(AppClient.service.nameAuth(data = data))
    }

    // 申请游戏
    suspend fun applyGame(data:ApplyGameReqData): YResult<Any> {
        // The service method runs while the argument is evaluated, so safeApiCall gets its
        // returned value, not the call itself; every method here works this way.
        return safeApiCall(AppClient.service.applyGame(data))
    }

    // 游戏黑名单
    suspend fun getApplyBlackList(): YResult<MutableList<ApplyBlackListResp>>{
        return safeApiCall(AppClient.service.getApplyBlackList())
    }

    //中转球游戏列表
    suspend fun getTransBallGameList(): YResult<MutableList<TransBallGamesListResp>>{
        return safeApiCall(AppClient.service.getTransBallGames())
    }
    //获取转球配置
    suspend fun getTransBallConfig(req: TransBallConfigReq): YResult<TransBallConfigResp>{
        return safeApiCall(AppClient.service.getTransBallConfig(req))
    }
    //转球列表
    suspend fun getTransBallList(): YResult<TransballListRespData>{
        return safeApiCall(AppClient.service.getTransBallProducts())
    }
    // 鸭子配置接口
    suspend fun getDuckConfig(): YResult<MutableList<DuckConfigData>>{
        return safeApiCall(AppClient.service.getDuckConfig())
    }

    // 地区节点接口
    suspend fun getAreaServer(list:MutableList<Int>): YResult<MutableList<ServerData>>{
        // The caller's list is handed to the request unchanged; an empty list is not checked here.
        val req = GameServerReq(list)
        return safeApiCall(AppClient.service.getAreaServer(req))
    }

    // 工具箱加速
    suspend fun getGamesActivities(list:MutableList<Int>): YResult<MutableList<ToolDataResult>>{
        // Same wrapping as getAreaServer, but with GetNewGameActivitiesReq and a different
        // endpoint.
        val req = GetNewGameActivitiesReq(list)
        return safeApiCall(AppClient.service.getGameActivityInfo(req))
    }

}
