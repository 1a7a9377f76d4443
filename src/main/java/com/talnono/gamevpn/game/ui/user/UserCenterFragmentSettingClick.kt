/*
 * Handles a tap on the user-center setting entry: it records an analytics event, asks the
 * fragment's view model for tool games, then routes by login state. A signed-out user is sent to
 * login, through the one-key login page when App.PHONE_INFO_STATE is set, or otherwise through
 * LoginActivity started from the application context. A signed-in user gets YuyueListActivity,
 * started from the fragment for a result with request code 111. Both launches that build an Intent
 * copy extras from a local pair list using the same type dispatch.
 */
package com.talnono.gamevpn.game.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.ui.login.LoginActivity
import com.talnono.gamevpn.game.ui.user.yuyue.YuyueListActivity
import com.talnono.gamevpn.game.utils.ConfigUtils
import com.talnono.gamevpn.game.utils.startLoginActionListener
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import java.io.Serializable
import kotlin.jvm.functions.Function0

/**
 * Keeps the fragment for its view model, its activity and for starting the signed-in screen.
 * invoke may run any number of times and repeats the whole flow on each call.
 */
internal class UserCenterFragmentSettingClick(
    private val userCenterFragment: UserCenterFragment,
) : Function0<Unit> {
    override fun invoke() {
        // Recorded before the login check, so every tap is counted, signed in or not.
        userCenterFragment.addBuriedPointEvent("setting_click_pre")
        // Called ahead of the branch, so this request is made on each tap whichever screen opens
        // next.
        userCenterFragment.mViewModel.getToolGames()
        // Read fresh on each tap, so a login completed after an earlier tap sends the next tap
        // down the signed-in branch.
        if (!UserInfo.isLogin) {
            //判断手机是否支持
            if (App.PHONE_INFO_STATE) {
                //一键登录唤起页面
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getHConfig(
                    App.CONTEXT))
                // Reset to false before the page opens, so each one-key attempt begins with this
                // shared flag cleared.
                ConfigUtils.check = false
                // Theme, action listener and loading visibility are all set on the shared manager
                // instance before openLoginAuth is called, so the page opened next is configured
                // with them.
                OneKeyLoginManager.getInstance().setActionListener(startLoginActionListener)
                OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                // The two lambdas passed here ignore what they receive, so nothing in this class
                // reacts to the page opening.
                OneKeyLoginManager.getInstance()
                    .openLoginAuth(false, OpenLoginAuthListener { _, _ -> },
                        OneKeyLoginCallback {})
            } else {
                // Used when one-key login is not available. The application context stands in for
                // the fragment's activity, so this path does not depend on the fragment being
                // attached.
                val context: Context = App.CONTEXT
                val params = ArrayList<Pair<String, Any?>?>()
                val loginIntent = Intent(context, LoginActivity::class.java)
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK;
                // without it Android throws an exception at startActivity.
                loginIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Copy every extra into the intent by its runtime type
                for (pair in params) {
                    if (pair != null) {
                        val first = pair.first
                        when (val second = pair.second) {
                            is Int -> loginIntent.putExtra(first, second)
                            is Byte -> loginIntent.putExtra(first, second)
                            is Char -> loginIntent.putExtra(first, second)
                            is Short -> loginIntent.putExtra(first, second)
                            is Boolean -> loginIntent.putExtra(first, second)
                            is Long -> loginIntent.putExtra(first, second)
                            is Float -> loginIntent.putExtra(first, second)
                            is Double -> loginIntent.putExtra(first, second)
                            is String -> loginIntent.putExtra(first, second)
                            is CharSequence -> loginIntent.putExtra(first, second)
                            is Parcelable -> loginIntent.putExtra(first, second)
                            is Array<*> -> loginIntent.putExtra(first, second as Serializable)
                            is ArrayList<*> -> loginIntent.putExtra(first, second as Serializable)
                            is Serializable -> loginIntent.putExtra(first, second)
                            is BooleanArray -> loginIntent.putExtra(first, second)
                            is ByteArray -> loginIntent.putExtra(first, second)
                            is ShortArray -> loginIntent.putExtra(first, second)
                            is CharArray -> loginIntent.putExtra(first, second)
                            is IntArray -> loginIntent.putExtra(first, second)
                            is LongArray -> loginIntent.putExtra(first, second)
                            is FloatArray -> loginIntent.putExtra(first, second)
                            is DoubleArray -> loginIntent.putExtra(first, second)
                            is Bundle -> loginIntent.putExtra(first, second)
                            is Intent -> loginIntent.putExtra(first, second as Parcelable)
                        }
                    }
                }
                // Uses startActivity, not startActivityForResult, so LoginActivity sends no result
                // back to the fragment.
                context.startActivity(loginIntent)
            }

        } else {
            val fragment: Fragment = userCenterFragment
            // The signed-in path needs the host activity as the Intent's context, so it does
            // nothing while the fragment is detached.
            if (fragment.getActivity() != null) {
                val params = ArrayList<Pair<String, Any?>?>()
                val activity: FragmentActivity? = fragment.getActivity()
                var intent: Intent? = null
                if (activity != null) {
                    intent = Intent(activity, YuyueListActivity::class.java)
                    // Copy every extra into the intent by its runtime type
                    for (pair in params) {
                        if (pair != null) {
                            val first = pair.first
                            // As in the login copy loop, the first matching branch wins: String is
                            // tested before CharSequence, and Array or ArrayList go through the
                            // Serializable overload. Unmatched or null values are skipped.
                            when (val second = pair.second) {
                                is Int -> intent.putExtra(first, second)
                                is Byte -> intent.putExtra(first, second)
                                is Char -> intent.putExtra(first, second)
                                is Short -> intent.putExtra(first, second)
                                is Boolean -> intent.putExtra(first, second)
                                is Long -> intent.putExtra(first, second)
                                is Float -> intent.putExtra(first, second)
                                is Double -> intent.putExtra(first, second)
                                is String -> intent.putExtra(first, second)
                                is CharSequence -> intent.putExtra(first, second)
                                is Parcelable -> intent.putExtra(first, second)
                                is Array<*> -> intent.putExtra(first, second as Serializable)
                                is ArrayList<*> -> intent.putExtra(first, second as Serializable)
                                is Serializable -> intent.putExtra(first, second)
                                is BooleanArray -> intent.putExtra(first, second)
                                is ByteArray -> intent.putExtra(first, second)
                                is ShortArray -> intent.putExtra(first, second)
                                is CharArray -> intent.putExtra(first, second)
                                is IntArray -> intent.putExtra(first, second)
                                is LongArray -> intent.putExtra(first, second)
                                is FloatArray -> intent.putExtra(first, second)
                                is DoubleArray -> intent.putExtra(first, second)
                                is Bundle -> intent.putExtra(first, second)
                                is Intent -> intent.putExtra(first, second as Parcelable)
                            }
                        }
                    }
                }
                // Uses request code 111, the same code the download click uses, so the fragment
                // gets replies from both screens under that one code.
                fragment.startActivityForResult(intent!!, 111)
            }
        }
    }

}
