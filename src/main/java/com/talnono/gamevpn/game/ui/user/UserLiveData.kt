/*
 * Holds process-wide UnPeekLiveData event channels; each is created on first access and shared by
 * everything using this object.
 */
package com.talnono.gamevpn.game.ui.user

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.talnono.gamevpn.game.model.NoticeStatusData

object UserLiveData {
    val statusData by lazy { UnPeekLiveData<Boolean>() }
    val unReadData by lazy { UnPeekLiveData<NoticeStatusData.Res>() }
    val freshMsgData by lazy { UnPeekLiveData<Boolean>() }
    val logOutData by lazy { UnPeekLiveData<String>() }
    val goUserCenter by lazy {
        UnPeekLiveData<Boolean>()
    }
    /**
     * Private, so only code inside this object can reach it.
     */
    private val changeTheme by lazy { UnPeekLiveData<Boolean>() }
}
