/*
 * Runs startAddGamesForSelected on Dispatchers.Main, suspending the caller until it returns.
 */
package com.talnono.gamevpn.game.ui.accelerate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在主线程中以当前选中的APP开始添加游戏。
 */
suspend fun AccelerateActivity.startAddGamesOnMain() = withContext(Dispatchers.Main) {
    startAddGamesForSelected()
}
