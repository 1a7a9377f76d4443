package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.mode.MoreGameListReq

/**
 * 根据栏目 id 获取游戏列表（更多游戏）
 *
 * 协程版简化接口
 * 对应接口：[ApiService.getMoreGameList]
 */
suspend fun ApiService.getGameListByColumID(id: Int, page: Int) =
    getMoreGameList(data = MoreGameListReq(id, page))
