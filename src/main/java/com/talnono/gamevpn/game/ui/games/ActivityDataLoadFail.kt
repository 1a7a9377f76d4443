/*
 * Passes a fixed event name and reason to addBuriedPointEvent when activity data fails to load.
 */
package com.talnono.gamevpn.game.ui.games

import com.talnono.gamevpn.game.utils.addBuriedPointEvent

/**
 * 活动数据加载失败埋点
 */
fun reportActivityDataLoadFail() {
    addBuriedPointEvent("main_slide_load_fail", "网络错误")
}
