/*
 * After a successful bind, shows a toast, refreshes the heartbeat, then resets the second tab
 * state to empty.
 */
package com.talnono.gamevpn.viewmodel

import app.repository.suspend.refreshHeartBeat
import com.talnono.gamevpn.mode.BindPhoneResp
import com.talnono.gamevpn.util.showToast
import kotlinx.coroutines.CoroutineScope

internal class BindPhoneSuccessHandler : suspend (CoroutineScope, BindPhoneResp) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope, data: BindPhoneResp) {
        "绑定成功！".showToast()
        refreshHeartBeat()
        // This is set only after refreshHeartBeat returns, so the tab leaves its pending state
        // last.
        HomeViewState.tabStateTwo.value = ConnectResult.Empty.INSTANCE
    }
}
