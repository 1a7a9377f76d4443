/*
 * Passes the list, null included, straight to the callback on the caller's thread.
 */
package com.talnono.gamevpn.game.ui.games

import com.talnono.gamevpn.game.db.HomeGameData

/**
 * 回调搜索热门数据
 */
fun deliverSearchHotData(list: MutableList<HomeGameData>?, result: (MutableList<HomeGameData>?) -> Unit) {
    result(list)
}
