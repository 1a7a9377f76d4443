/*
 * Fetches activity type 3 and, for a non-empty list, stores its first entry on the shared
 * GameDialogs instance before running the popup check, so the check sees the new data; request
 * exceptions return early.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.util.printLog
import ui.dialog.GameDialogs

/**
 * getBanner 中请求类型 3 的活动数据，非空时交给 GameDialogs 并检查活动弹窗。
 */
suspend fun BannerLoad3Coroutine(model: TalnonoMainViewModel) {
    val result = try {
        model.apiService.getActivity(3)
    } catch (e: Exception) {
        return
    }
    try {
        when (result) {
            is YResult.Success -> {
                val data = result.data
                // Null data, a null list or an empty list leaves GameDialogs untouched and skips
                // the popup check.
                data?.list?.takeIf { it.isNotEmpty() }?.let {
                    GameDialogs.instance.activityData = it.firstOrNull()
                    GameDialogs.instance.checkActivityPopup()
                }
                printLog("banner  3: $data")
            }
            is YResult.Failure -> result.exception.message
            else -> {}
        }
    } catch (e: Exception) {
    }
}
