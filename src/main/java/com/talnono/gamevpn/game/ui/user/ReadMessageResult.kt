/*
 * Logs a successful read-message result together with its type, then posts true to
 * UserLiveData.freshMsgData so observers reload message data.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.utils.logD

internal fun logReadMessageResult(t: YResult<Any?>?, type: Any?) {
    when (t) {
        is YResult.Success -> {
            "readMessage:${t.data} type:$type".logD()
            UserLiveData.freshMsgData.postValue(true)
        }
        is YResult.Error -> {
            t.exception.message
        }
        else -> Unit
    }
}
