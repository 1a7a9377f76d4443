/*
 * Handles the login entry in the user center. A logged-out user goes to one-key login when
 * App.PHONE_INFO_STATE is set and to LoginActivity otherwise, while a logged-in user gets
 * CodeExchangeDialog. One-key login runs in stages: the auth page opens, its callback parses a
 * token from JSON, and a GlobalScope coroutine exchanges the token through HomeRepsitory. A
 * success result is copied field by field into the shared UserInfo state and announced through
 * LoginViewModel and LoginLiveData. Failures show a toast and run
 * ConfigUtils.oneClickNextErrAction on the main thread.
 */
package com.talnono.gamevpn.game.ui.user

import android.content.Intent
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.google.gson.Gson
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.ChannelData
import com.talnono.gamevpn.game.model.OneKeyLoginData
import com.talnono.gamevpn.game.model.OneKeyLoginToken
import com.talnono.gamevpn.game.ui.login.LoginActivity
import com.talnono.gamevpn.game.ui.login.LoginLiveData
import com.talnono.gamevpn.game.ui.login.LoginViewModel
import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import com.talnono.gamevpn.game.utils.ConfigUtils
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.addChannelActive
import com.talnono.gamevpn.game.utils.getHideStr
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.startLoginActionListener
import com.talnono.gamevpn.game.utils.toDateLong
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.widget.CodeExchangeDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements () -> Unit so an instance can be handed over as a plain click callback; it keeps the
 * fragment for its view model and activity.
 */
internal class UserCenterLoginClick(private val fragment: UserCenterFragment) : () -> Unit {
    override fun invoke() {
        if (!UserInfo.isLogin) {
            val successLogin: () -> Unit = {}
            // When App.PHONE_INFO_STATE is set, the one-key auth page is configured and opened
            // here; when it is unset, the click falls back to the full LoginActivity.
            if (App.PHONE_INFO_STATE) {
                // The theme, action listener and loading visibility are set on the shared manager
                // instance before openLoginAuth, so the auth page opens with them.
                OneKeyLoginManager.getInstance()
                    .setAuthThemeConfig(ConfigUtils.getHConfig(App.CONTEXT))
                ConfigUtils.check = false
                OneKeyLoginManager.getInstance().setActionListener(startLoginActionListener)
                OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                OneKeyLoginManager.getInstance().openLoginAuth(
                    false,
                    OpenLoginAuthListener { _, _ -> },
                    object : OneKeyLoginListener {
                        override fun getOneKeyLoginStatus(code: Int, result: String?) {

                            logD("openLoginAuth2 : code : $code")
                            logD("openLoginAuth2 : result : $result")
                            // A parse failure becomes null instead of escaping the SDK callback.
                            // Gson also returns null for a null result string.
                            val resultData = try {
                                Gson().fromJson(result, OneKeyLoginToken::class.java)
                            } catch (e: Exception) {
                                null
                            }
                            // Without a token the callback ends here with no toast and no request,
                            // for example when the status JSON has no token field.
                            val token = resultData?.token?.toString() ?: return
                            // The exchange runs in GlobalScope rather than a fragment scope, so it
                            // is not tied to the fragment's lifecycle.
                            GlobalScope.launch {
                                try {
                                    ConfigUtils.loginLauncher = null
                                    HomeRepsitory().oneKeyLogin(OneKeyLoginData(token))?.run {
                                        when (this) {
                                            is YResult.Success -> {
                                                // Each field has a fallback when absent: token,
                                                // phone and userId become empty, the minute counts
                                                // become 0, and userPic keeps its previous value.
                                                UserInfo.token = data?.token ?: ""
                                                logD("token:" + UserInfo.token + "  it：" + data)
                                                UserInfo.userPic = data?.user_info?.head_image_url
                                                    ?: UserInfo.userPic
                                                UserInfo.phone = data?.user_info?.user_account ?: ""
                                                UserInfo.pcTime =
                                                    data?.user_info?.total_minutes?.toInt() ?: 0
                                                UserInfo.nowStartTime = data?.now_time?.toDateLong()
                                                    ?: 0L
                                                UserInfo.phoneTime =
                                                    data?.user_info?.vpn_special_time?.toInt() ?: 0
                                                UserInfo.userStatus = data?.user_info?.user_status
                                                    ?: 0
                                                UserInfo.userId = data?.user_info?.user_id ?: ""
                                                // Nickname choice, traced: a nick_name of "abc"
                                                // gives "abc". A null or empty nick_name with a
                                                // stored phone gives phone.getHideStr(). With
                                                // neither, a fixed anonymous label is used.
                                                UserInfo.userNick =
                                                    if ((data?.user_info?.nick_name?.toString() ?: "").length > 0) {
                                                        data?.user_info?.nick_name.toString()
                                                    } else {
                                                        if (UserInfo.phone.length > 0) {
                                                            UserInfo.phone.getHideStr()
                                                        } else {
                                                            "匿名用户"
                                                        }
                                                    }
                                                // The membership flags come from the minute counts
                                                // just stored. For example, vpn_special_time 30 and
                                                // total_minutes 0 give isVip true and isSVip false.
                                                UserInfo.isVip = UserInfo.phoneTime > 0
                                                UserInfo.isSVip = UserInfo.pcTime > 0
                                                UserInfo.isLogin = true
                                                // postValue is used because this runs off the main
                                                // thread. Observers receive the message pair, the
                                                // login flag and the one-key success flag.
                                                LoginViewModel.loginDataResult.postValue(
                                                    Pair(
                                                        "登录成功",
                                                        true
                                                    )
                                                )
                                                LoginLiveData.isLoginLiveData.postValue(true)
                                                // The one-key auth page is closed only after the
                                                // session fields above are stored.
                                                OneKeyLoginManager.getInstance()
                                                    .finishAuthActivity()
                                                LoginViewModel.oneKeyloginSucessData.postValue(
                                                    true
                                                )
                                                addBuriedPointEvent("oneclick_login_result_suc")
                                                addChannelActive(ChannelData.TYPE_REG)
                                                successLogin()
                                            }

                                            is YResult.Error -> {
                                                // The message is read once and shared by the toast
                                                // and the analytics event. A null message is logged
                                                // as the text "null".
                                                val message = exception.message
                                                GlobalScope.launch(Dispatchers.Main) {
                                                    loginToast(message)
                                                }
                                                addBuriedPointEvent(
                                                    "oneclick_login_result_fail",
                                                    message.toString()
                                                )
                                                // The toast and the error follow-up are each
                                                // launched on Main because this branch runs on a
                                                // background thread.
                                                GlobalScope.launch(Dispatchers.Main) {
                                                    ConfigUtils.oneClickNextErrAction()
                                                }
                                            }

                                            else -> {

                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Any exception from the request or the field copying lands
                                    // here. The toast is launched without waiting, while
                                    // withContext suspends this coroutine until
                                    // oneClickNextErrAction has run on Main.
                                    GlobalScope.launch(Dispatchers.Main) {
                                        showLoginFailedToast()
                                    }
                                    withContext(Dispatchers.Main) {
                                        ConfigUtils.oneClickNextErrAction()
                                    }
                                }
                            }
                        }
                    })
            } else {
                // App.CONTEXT is used rather than the fragment, so FLAG_ACTIVITY_NEW_TASK is set
                // to allow starting an activity from a context that may not be an Activity.
                val context = App.CONTEXT
                val intent = Intent(context, LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        } else {
            // When the user is already logged in, the click opens CodeExchangeDialog with the
            // fragment's view model instead of any login flow.
            CodeExchangeDialog(fragment.mViewModel).show(
                fragment.requireActivity().supportFragmentManager,
                ""
            )
        }
    }
}
