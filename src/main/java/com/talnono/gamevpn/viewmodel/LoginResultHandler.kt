/*
 * Processes a login response; a null result does nothing. Otherwise checkResultCoroutine gets two
 * lambdas. The first handles failure: it shows the message as a toast if there is one, puts it
 * into the first tab's state as an error, and reports failure analytics. The second applies the
 * login data, refreshes the heartbeat, updates local games when a stable version is set, clears
 * the tab state and reports success.
 */
package com.talnono.gamevpn.viewmodel

import app.download2.updateLocalGames
import app.repository.suspend.onLoginResult
import app.repository.suspend.refreshHeartBeat
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.LoginResultData
import com.talnono.gamevpn.util.showToast
import com.talnono.gamevpn.util.checkResultCoroutine
import com.talnono.gamevpn.util.reportEvent
import com.talnono.gamevpn.util.trackEvent
import app.download2.AppSettings

class LoginResultHandler (private val result: YResult<LoginResultData>?){
    suspend  operator fun  invoke(){
        if(result!=null){
           result.checkResultCoroutine({ b ->
               if(b!=null){
                   b.showToast(true)
               }
               HomeViewState.tabStateOne.value= ConnectResult.Error("${b}")
               trackEvent("App_LoginProcess", mapOf(Pair("Login_display", 2), Pair("result", "失败"), Pair(
                   "errorcode", "${b}")))
               reportEvent( "login_result", "{\"isSuccess\": false, \"error\": \"$b\",\"type\":\"验证码\"}")
           }, {b->
               onLoginResult(b)
               refreshHeartBeat()
               if (MainActivity.stableVersion.isNotEmpty()) {
                   updateLocalGames()
               }
               HomeViewState.tabStateOne.value= ConnectResult.Empty.INSTANCE
               trackEvent("App_LoginProcess", mapOf(
                   Pair("Login_display", 2), Pair("result", "成功"), Pair("num", "${AppSettings.instance.userId2}")
                   , Pair("Login_first",  if(b?.free_time?:0>0) "true" else "false")))
               reportEvent( "login_result", "{\"isSuccess\": true, \"type\":\"验证码\"}")
           })
        }
    }
}
