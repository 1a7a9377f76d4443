/*
 * Handles a failed login by recording analytics events that carry the error's message and string
 * form, then setting the first tab's state to a network-error result.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.reportEvent
import com.talnono.gamevpn.util.trackEvent

class  LoginErrorHandler {
    suspend  operator fun  invoke(error: Throwable){
        trackEvent("App_LoginProcess", mapOf(Pair("Login_display", 2), Pair("result", "失败"), Pair(
            "errorcode", "${error.message}")))
        reportEvent( "login_result", "{\"isSuccess\": false, \"error\": \"$error\",\"type\":\"验证码\"}")
        HomeViewState.tabStateOne.value= ConnectResult.Error("网络错误！登录失败")
    }
}
