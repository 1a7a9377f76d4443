/*
 * Applies a login or heartbeat result: it records the user, writes the pc, phone and start times
 * into AppSettings, derives the VIP flags from them and mirrors those into HomeViewState. It ends
 * a running acceleration for a non-free game once VIP is gone. The work runs in a new MainScope
 * coroutine, so callers return before any state changes.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.LoginResultData
import com.talnono.gamevpn.util.getGameAccListDao
import com.talnono.gamevpn.util.logDebug
import ui.dialog.GameDialogs
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.download2.AppSettings
import com.talnono.gamevpn.game.utils.toDateLong
import com.talnono.gamevpn.viewmodel.HomeViewState.isSpecialTimeActive
import com.talnono.gamevpn.viewmodel.HomeViewState.progress
import com.talnono.gamevpn.viewmodel.HomeViewState.selectedGameId
import com.talnono.gamevpn.viewmodel.HomeViewState.vipActive

// 用于存储用户信息
var currentUser: LoginResultData.UserInfo? = null

//刷新包时和指定时间
// 心跳刷新时更新 AppSettings 中的 pcTime 和 phoneTime
fun refreshHeartbeatInfo(loginResult: LoginResultData?) {
    val job = MainScope().launch {
        "getHeartBeat:${loginResult}".logDebug()
        currentUser = (loginResult?.user_info)
        // A null result or missing user_info stores 0, as does a missing now_time below.
        AppSettings.instance.pcTime = (loginResult?.user_info?.pc_vip ?: 0)
        AppSettings.instance.phoneTime = (loginResult?.user_info?.vpn_special_time ?: 0)
        AppSettings.instance.nowStartTime = (loginResult?.now_time?.let { toDateLong(it) }
                ?: 0)
        AppSettings.instance.isVip = (AppSettings.instance.phoneTime2 > 0)
        vipActive.value = (AppSettings.instance.isVip2)
        AppSettings.instance.isSVip = (AppSettings.instance.pcTime2 > 0)
        isSpecialTimeActive.value = (AppSettings.instance.isSVip2)
        progress.value = (AppSettings.instance.phoneTime2.toFloat())
        val gameData = getGameAccListDao()?.getGameById(selectedGameId.value)
        "refreshHeartbeatInfo gameData: ${gameData}".logDebug()
        // All four conditions must hold: the selected game is found in the database, is_free is
        // not 1, isVip2 is false and accState is Success; a free game, for example, keeps running.
        if (gameData != null && gameData.is_free != 1 && !AppSettings.instance.isVip2 && accState.value == AccState.Success) {
            stopVpnService()
            GameDialogs.showVipRenewDialog.value = true
        }
    }
    job.invokeOnCompletion { job.cancel() }
}
