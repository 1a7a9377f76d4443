package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.AppClient
import com.talnono.gamevpn.base.BaseRepository
import com.talnono.gamevpn.mode.AppConfig
import com.talnono.gamevpn.mode.CnGameListReq
import com.talnono.gamevpn.mode.GameListReq
import com.talnono.gamevpn.mode.MoreGameListReq

// Each request function asks the API service for data, then passes the
// response to the base repository's safe call helper.
class UserRepository : BaseRepository() {


    /**
     * The service call is an ordinary argument, so it is evaluated before safeApiCall is entered,
     * and safeApiCall receives its result rather than starting the request.
     */
    suspend fun getGonggao() = safeApiCall(AppClient.service.getGonggao())

    suspend fun getAppStartConfig(appConfig: AppConfig) =
        safeApiCall(AppClient.service.getAppStartConfig(appConfig))

    /**
     * This is the only request here that passes its own failure message to safeApiCall; the others
     * pass none, so that text appears only when checking for updates fails.
     */
    suspend fun updateV2() = safeApiCall(AppClient.service.getUpdateV2(), "获取更新失败")
    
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
                    pageIndex = page,
                    gameType = type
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


}
