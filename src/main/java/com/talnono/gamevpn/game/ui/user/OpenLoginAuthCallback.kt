/*
 * Handles the result of opening the one-key login page by branching on its code. Code 1000 stores
 * the launcher in ConfigUtils, records a show event and, one second later, sets
 * UserInfo.appStopTime to -1. Code 1031 only records the event with the code and result. Any other
 * code opens LoginActivity instead and closes the one-key auth page.
 */
package com.talnono.gamevpn.game.ui.user

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.ui.login.LoginActivity
import com.talnono.gamevpn.game.utils.ConfigUtils
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.logD
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 一键登录结果
 */
internal class OpenLoginAuthCallback(
    private val launcher: ActivityResultLauncher<String>,
) : OpenLoginAuthListener {
    override fun getOpenLoginAuthStatus(code: Int, result: String?) {
        "openLoginAuth : code : $code".logD()
        "openLoginAuth : result : $result".logD()
        when (code) {
            1000 -> {
                ConfigUtils.loginLauncher = launcher
                addBuriedPointEvent("oneclick_login_show")
                // GlobalScope is tied to no lifecycle, so the reset still runs if this page closes
                // during the one-second delay.
                GlobalScope.launch {
                    delay(1000)
                    UserInfo.appStopTime = -1
                }
            }
            1031 -> {
                addBuriedPointEvent("oneclick_login_show", "fail:$code-- $result")
            }
            else -> {
                // 一键登录页拉起失败，改为打开普通登录页
                val context: Context = App.CONTEXT
                val intent = Intent(context, LoginActivity::class.java)
                // NEW_TASK lets startActivity work when the context is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)

                // The auth page closes only after the fallback login page has been started.
                OneKeyLoginManager.getInstance().finishAuthActivity()
                addBuriedPointEvent("oneclick_login_show", "fail:$code-- $result")
            }
        }
    }
}
