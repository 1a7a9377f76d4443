/*
 * Switches to the main dispatcher and runs the optional error callback there; a null callback does
 * nothing.
 */
package com.talnono.gamevpn.game.ui.games

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 榜单加载错误回调，在主线程执行
 */
suspend fun reportBoardListError(error: (() -> Unit)?) {
    withContext(Dispatchers.Main) {
        error?.invoke()
    }
}
