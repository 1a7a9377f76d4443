/*
 * Updates UserLiveData from a notice-status result. On success with a list, statusData is true
 * when private_num or office_num is above zero (0 and 3 gives true), and unReadData gets the list.
 * Errors are only logged.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.NoticeStatusData
import com.talnono.gamevpn.game.utils.logD

fun noticeStatusHandler(result: YResult<NoticeStatusData>?) {
    when (result) {
        is YResult.Success -> {//数据获取成功
            result.data?.list?.let { list ->
                UserLiveData.apply {
                    statusData.postValue(list.private_num!! > 0 || list.office_num!! > 0)
                    unReadData.postValue(list)
                }
            }
        }

        is YResult.Error -> {//请求失败
            logD(result.exception.message.toString())
        }

        else -> {}
    }
}
