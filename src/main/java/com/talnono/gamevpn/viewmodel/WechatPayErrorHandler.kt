/*
 * Reports a failed WeChat order to trackEventNoop with the current VIP state, then shows the
 * order-failure toast.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.trackEventNoop

internal suspend fun WechatPayErrorHandler(exception: Throwable) {
    trackEventNoop("PayResult", mapOf(
        "is_vip" to HomeViewState.vipActive.value.toString(),
        "paied_method" to "微信",
        "result_suc" to "fail",
        "fail_reason" to "获取订单失败"
    ))
    WechatOrderFailToast()
}
