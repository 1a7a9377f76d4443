package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.mode.GameListReq

/**
 * 根据类型名称获取游戏列表
 *
 * 协程版简化接口
 * 对应接口：[ApiService.getGamesByColumn]
 */
suspend fun ApiService.getGameListByTypeName(columnName: String, count: Int) =
    getGamesByColumn(data = GameListReq(columnName, count))
