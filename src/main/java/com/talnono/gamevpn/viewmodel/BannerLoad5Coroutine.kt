/*
 * Fetches activity type 5 and puts the returned list into HomeViewState.popupList; a failed
 * request returns early and errors while handling the result are swallowed.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.util.printLog

/**
 * getBanner 中请求类型 5 的活动数据并更新列表。
 */
suspend fun BannerLoad5Coroutine(model: TalnonoMainViewModel) {
    val result = try {
        model.apiService.getActivity(5)
    } catch (e: Exception) {
        return
    }
    try {
        when (result) {
            is YResult.Success -> {
                val data = result.data
                // Null data or a null list keeps the previous popups, but an empty list still
                // replaces them.
                data?.list?.let { HomeViewState.popupList.value = it }
                printLog("banner 5: $data")
            }
            is YResult.Failure -> result.exception.message
            else -> {}
        }
    } catch (e: Exception) {
    }
}
