/*
 * Handles the status reported when the one-key login auth screen is opened, and branches on its
 * code. Code 1000 stores the given launcher in ConfigUtils, records a show event and starts a
 * background reset. Code 1031 only records a failure event with the code and result. Every other
 * code opens LoginActivity, closes the auth screen and records the same failure event.
 */
package com.talnono.gamevpn.game.ui.user

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.ui.login.LoginActivity
import com.talnono.gamevpn.game.utils.ConfigUtils
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.logD
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OneKeyLoginAuthListener(private val launcher: ActivityResultLauncher<String>) : OpenLoginAuthListener {
    override fun getOpenLoginAuthStatus(code: Int, result: String?) {
        "openLoginAuth : code : $code".logD()
        "openLoginAuth : result : $result".logD()

        when (code) {
            1000 -> {
                //成功
                ConfigUtils.loginLauncher = launcher
                addBuriedPointEvent("oneclick_login_show")
                // Launching a coroutine lets this callback return without waiting for
                // resetAppStopTimeAfterDelay.
                GlobalScope.launch {
                    resetAppStopTimeAfterDelay()
                }
            }
            1031 -> {
                addBuriedPointEvent(
                    "oneclick_login_show", "fail:${code}-- $result"
                )
            }
            else -> {
                // fall back to the regular login screen
                val context = App.CONTEXT
                val intent = Intent(context, LoginActivity::class.java)
                // An activity started from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
                // The SDK auth screen is closed after LoginActivity is started, so the user ends
                // up on the regular login screen.
                OneKeyLoginManager.getInstance().finishAuthActivity()
                addBuriedPointEvent( "oneclick_login_show", "fail:${code}-- $result")
            }
        }
    }
}
