/*
 * Fetches activity type 7 and puts the returned list into HomeViewState.activityList; a failed
 * request returns early and errors while handling the result are swallowed.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.util.printLog

/**
 * getBanner 中请求类型 7 的活动数据并更新列表。
 */
suspend fun BannerLoad7Coroutine(model: TalnonoMainViewModel) {
    val result = try {
        model.apiService.getActivity(7)
    } catch (e: Exception) {
        return
    }
    try {
        when (result) {
            is YResult.Success -> {
                val data = result.data
                // Null data or a null list keeps the previous activities, but an empty list still
                // replaces them.
                data?.list?.let { HomeViewState.activityList.value = it }
                printLog("banner 7: $data")
            }
            is YResult.Failure -> result.exception.message
            else -> {}
        }
    } catch (e: Exception) {
    }
}
