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

/**
 * Handles the result of opening the one-key auth screen. Only code 1000 hands the launcher to
 * ConfigUtils and resets the app-stop time a second later.
 */
internal class UserCenterLoginAuthListener(private val launcher: ActivityResultLauncher<String>) : OpenLoginAuthListener {
    override fun getOpenLoginAuthStatus(code: Int, result: String?) {
        "openLoginAuth : code : $code".logD()
        "openLoginAuth : result : $result".logD()
        when (code) {
            1000 -> {
                ConfigUtils.loginLauncher = launcher
                addBuriedPointEvent("oneclick_login_show")
                // The reset runs on GlobalScope, so no screen's lifecycle cancels it and it
                // outlives this callback.
                GlobalScope.launch { resetAppStopTimeAfterDelay() }
            }
            // 1031 only records the event. It neither opens LoginActivity nor closes the auth
            // screen.
            1031 -> {
                val code1 = "fail:$code-- $result"
                addBuriedPointEvent("oneclick_login_show", code1)
            }
            else -> {
                // Fall back to the regular login screen
                val context = App.CONTEXT
                val intent = Intent(context, LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
                // LoginActivity is started before the auth screen is closed.
                OneKeyLoginManager.getInstance().finishAuthActivity()
                val code2 = "fail:$code-- $result"
                addBuriedPointEvent("oneclick_login_show", code2)
            }
        }
    }
}
