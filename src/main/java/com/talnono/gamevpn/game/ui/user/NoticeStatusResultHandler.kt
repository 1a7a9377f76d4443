/*
 * Reads a notice-status result and publishes unread counts through UserLiveData; an error result
 * is only logged.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.NoticeStatusData
import com.talnono.gamevpn.game.utils.logD

internal fun handleNoticeStatus(result: YResult<*>?) {
    if (result is YResult.Success<*>) {
        val list = (result.data as NoticeStatusData?)?.list
        list?.let {
            // Flag is true if either count is positive, e.g. private 0 and office 2 gives true; a
            // null count throws.
            UserLiveData.statusData.postValue(it.private_num!! > 0 || it.office_num!! > 0)
            UserLiveData.unReadData.postValue(it)
        }
    } else if (result is YResult.Error) {
        logD(result.exception.message.toString())
    }
}
