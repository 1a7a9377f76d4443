/*
 * Collects heartbeat results and, on success, stores the server time and both remaining-time
 * counters in UserInfo, derives the two VIP flags from them, then posts true to the login
 * LiveData; a null value is skipped.
 */
package com.talnono.gamevpn.game.ui.games

import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.HeartBeatResult
import com.talnono.gamevpn.game.ui.login.LoginLiveData
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.toDateLong
import kotlinx.coroutines.flow.FlowCollector

class HeartBeatCollector: FlowCollector<YResult<HeartBeatResult>?> {
    override suspend fun emit(value: YResult<HeartBeatResult>?) {
        value?.doAction(onSuccess = { it ->
            logD("getHeartBeat:" + value)
            UserInfo.nowStartTime = it?.now_time?.toDateLong() ?: 0
            UserInfo.pcTime = it?.user_info?.total_minutes ?: 0
            UserInfo.phoneTime = it?.user_info?.vpn_special_time ?: 0

            UserInfo.isVip = UserInfo.phoneTime > 0
            UserInfo.isSVip = UserInfo.pcTime > 0
            LoginLiveData.isLoginLiveData.postValue(true)
        }, onError = {
            it.exception.message
        })
    }
}
