/*
 * On the main dispatcher, only the list's first game reaches the callback, so list order decides
 * what is reported; null or empty lists call nothing.
 */
package com.talnono.gamevpn.game.ui.games

import com.talnono.gamevpn.game.db.HomeGameData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 通知最新游戏信息
 */
suspend fun notifyNewestGameInfo(list: List<HomeGameData>?, sucess: (HomeGameData) -> Unit) {
    withContext(Dispatchers.Main) {
        //判断是否有上新游戏
        if (!list.isNullOrEmpty()) {
            sucess(list[0])
        }
    }
}
