package com.talnono.gamevpn.game.ui.user

import android.content.Intent
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.ui.login.LoginActivity
import com.talnono.gamevpn.game.utils.ConfigUtils

/**
 * After a one-key login fails: leaves the auth page for the normal login screen, as the auth
 * listeners do when the page cannot be opened.
 */
internal fun ConfigUtils.oneClickNextErrAction() {
    val context = App.CONTEXT
    val intent = Intent(context, LoginActivity::class.java)
    // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
    OneKeyLoginManager.getInstance().finishAuthActivity()
}
