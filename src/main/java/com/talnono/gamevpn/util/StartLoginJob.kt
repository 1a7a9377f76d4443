/*
 * Builds a suspend block, to be launched in a coroutine scope, that runs a one-key login with the
 * given token. checkResultCoroutine sends the result down one of two lambdas. On failure, the
 * block reports the error, emits a login_result event and clears loading on the main thread. On
 * success, it updates login state and stops the VPN if games are running. It then resets the
 * booked list and selection, loads the first appointment page, emits events, closes the session
 * and calls onLoginSuccess. Exceptions that reach the outer catch reset loading and report a
 * failure.
 */
package com.talnono.gamevpn.util

import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.AppointmentGameReq
import com.talnono.gamevpn.mode.OneKeyLoginData
import com.talnono.gamevpn.viewmodel.bookGameListData
import com.talnono.gamevpn.viewmodel.stopVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.download2.AppSettings
import app.repository.suspend.onLoginResult
import app.repository.suspend.refreshBookGamesList
import app.repository.suspend.UserRepository
import session.SessionHolder

/**
 * Coroutine body of the one-key login: logs in with [token], reports the outcome
 * and runs [onLoginSuccess] after a successful login.
 */
fun startLoginJob(token: String, onLoginSuccess: (() -> Unit)?): suspend CoroutineScope.() -> Unit = {
    try {
        // A null result skips both lambdas, so in that case no event, toast or loading reset
        // happens.
        val result = UserRepository().oneKeyLogin(OneKeyLoginData(token))
        if (result != null) {
            // The first lambda receives an error value and reports failure; the second receives
            // the login data.
            checkResultCoroutine(result, { error ->
                reportEvent(
                    "App_LoginProcess",
                    hashMapOf("Login_display" to 1, "result" to "失败", "errorcode" to error.toString())
                )
                sendEvent("login_result", "{\"isSuccess\": false, \"error\": \"" + error + "\",\"type\":\"一键登录\"}")
                // Loading state and toasts are changed only on the main dispatcher, because this
                // block may run on another one.
                withContext(Dispatchers.Main) {
                    SessionHolder.getInstance().setLoading(false)
                    " 登录失败".toast(true)
                }
            }, { data ->
                onLoginResult(data)
                refreshBookGamesList()
                if (!MainActivity.runningGames.isEmpty()) {
                    stopVpnService()
                }
                // Clearing first means that a failed, null or empty appointment response leaves an
                // empty list rather than the games shown before this login.
                bookGameListData.value = ArrayList()
                MainActivity.selectedIndex = 1
                MainActivity.selectedIdSet.clear()
                // This inner catch only logs appointment errors, so the success event, the report
                // and onLoginSuccess still run.
                try {
                    val appointmentResult = UserRepository().getAppointmentServers(
                        AppointmentGameReq(page = 1)
                    )
                    ("getAppointmentList : " + appointmentResult).printLog()
                    if (appointmentResult != null) {
                        if (appointmentResult is YResult.Success) {
                            val list = appointmentResult.data
                            // A null or empty page keeps the empty ArrayList set above.
                            if (!list.isNullOrEmpty()) {
                                bookGameListData.value = list
                            }
                        } else if (appointmentResult is YResult.Failure) {
                            appointmentResult.exception.message
                        }
                    }
                } catch (e: Exception) {
                    ("getAppointmentList error " + e.message + " ").printLog()
                }
                sendEvent("login_result", "{\"isSuccess\": true, \"type\":\"一键登录\"}")
                // Login_first is "true" only when free_time is above zero; for example, free_time
                // 0 or null data gives "false".
                reportEvent(
                    "App_LoginProcess",
                    hashMapOf(
                        "Login_display" to 1,
                        "result" to "成功",
                        "num" to AppSettings.getLoginNum().toString(),
                        "Login_first" to if ((data?.free_time ?: 0) > 0) "true" else "false"
                    )
                )
                withContext(Dispatchers.Main) {
                    " 登录成功".toast()
                    SessionHolder.getInstance().close()
                }
                // Runs last, after the session is closed, and is skipped when null.
                onLoginSuccess?.invoke()
            })
        }
    } catch (e: Exception) {
        // Exceptions that reach here, such as a throw from oneKeyLogin, reset loading before the
        // failure is sent and reported.
        withContext(Dispatchers.Main) {
            SessionHolder.getInstance().setLoading(false)
        }
        sendEvent("login_result", "{\"isSuccess\": false, \"error\": \"" + e.message + "\",\"type\":\"一键登录\"}")
        reportEvent(
            "App_LoginProcess",
            hashMapOf("Login_display" to 1, "result" to "失败", "errorcode" to e.message.toString())
        )
        withContext(Dispatchers.Main) {
            " 登录失败".toast()
        }
    }
}
