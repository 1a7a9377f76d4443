/*
 * Passes the current selectedAPP, null included, to startAddGames.
 */
package com.talnono.gamevpn.game.ui.accelerate

/**
 * 以当前选中的APP开始添加游戏。
 */
fun AccelerateActivity.startAddGamesForSelected() {
    startAddGames(selectedAPP)
}
