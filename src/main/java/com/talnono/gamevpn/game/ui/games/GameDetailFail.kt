/*
 * Suspends until the failure callback has run on the main dispatcher, then returns.
 */
package com.talnono.gamevpn.game.ui.games

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 游戏详情获取失败回调，在主线程执行
 */
suspend fun reportGameDetailFail(fail: () -> Unit) {
    withContext(Dispatchers.Main) {
        fail()
    }
}
