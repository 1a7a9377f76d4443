/*
 * Runs the failure callback at once on the caller's thread.
 */
package com.talnono.gamevpn.game.ui.games

/**
 * 游戏详情检查结果失败回调
 */
fun onGameDetailCheckFailed(fail: () -> Unit) {
    fail()
}
