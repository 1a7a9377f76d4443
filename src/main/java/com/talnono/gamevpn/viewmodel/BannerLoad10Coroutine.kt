package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.util.printLog

/**
 * getBanner 中请求类型 10 的活动数据并更新列表。
 */
suspend fun BannerLoad10Coroutine(model: TalnonoMainViewModel) {
    // A thrown request error returns silently and leaves selectedActivity untouched.
    val result = try {
        model.apiService.getActivity(10)
    } catch (e: Exception) {
        return
    }
    try {
        when (result) {
            is YResult.Success -> {
                val data = result.data
                // Null data or a null list keeps the old value; otherwise the first entry (or null
                // for an empty list) is stored.
                data?.list?.let { HomeViewState.selectedActivity.value = it.firstOrNull() }
                printLog("banner 10: $data")
            }
            is YResult.Failure -> result.exception.message
            else -> {}
        }
    } catch (e: Exception) {
    }
}
