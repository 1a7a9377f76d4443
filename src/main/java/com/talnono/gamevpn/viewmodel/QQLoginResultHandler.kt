/*
 * Applies a QQ login response. If the returned account is empty, only the token is stored and the
 * user is sent to phone binding on the main thread. Otherwise the account, time and VIP fields are
 * stored in AppSettings, and a free-time prompt may be raised. Then the tab is reset, and the
 * heartbeat, login callback and session are refreshed in that order.
 */
package com.talnono.gamevpn.viewmodel

import app.download2.AppSettings
import com.talnono.gamevpn.game.utils.toDateLong
import app.repository.suspend.onLoginResult
import app.repository.suspend.refreshHeartBeat
import session.SessionHolder
import com.talnono.gamevpn.mode.LoginResultData
import com.talnono.gamevpn.ui.screen.booleanState
import com.talnono.gamevpn.ui.screen.pageState
import com.talnono.gamevpn.util.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class QQLoginResultHandler(private val data: LoginResultData?) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        "it?.user_info?.user_account?.isEmpty() ${data?.user_info?.user_account?.isEmpty() == true}".logInfo()

        // Only an empty, non-null account takes this branch; a null data or null account goes to
        // the else branch and stores defaults.
        if (data?.user_info?.user_account?.isEmpty() == true) {
            AppSettings.instance.let {
                it.token = data?.token ?: ""
            }
            withContext(Dispatchers.Main) {
                NavigateToBindPhone().invoke(this)
            }
        } else {
            AppSettings.instance.let {
                it.token = data?.token ?: ""
                it.phone = data?.user_info?.user_account ?: ""
                it.nowStartTime = data?.now_time?.toDateLong() ?: 0L
                it.pcTime = data?.user_info?.pc_vip ?: 0
                it.phoneTime =
                    data?.user_info?.vpn_special_time ?: 0
                it.userStatus = data?.user_info?.user_status ?: 0
                it.userId = data?.user_info?.user_id ?: ""
                // These flags come from the values just stored: vpn_special_time 30 gives isVip
                // true, and pc_vip 0 gives isSVip false.
                it.isVip = AppSettings.instance.phoneTime > 0
                it.isSVip = AppSettings.instance.pcTime > 0
                val freeTime = data?.free_time
                // If free time is zero or missing, the prompt states stay as they were.
                if (freeTime != null && freeTime > 0) {
                    pageState.value = freeTime
                    booleanState.value = true
                }
            }
            HomeViewState.tabStateOne.value = ConnectResult.Empty.INSTANCE
            refreshHeartBeat()
            onLoginResult(data)
            SessionHolder.instance.refresh()
        }
    }
}
