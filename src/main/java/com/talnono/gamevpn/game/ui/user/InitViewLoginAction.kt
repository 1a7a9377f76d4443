/*
 * Handles a tap on the user center login entry. A logged-in user is sent to FreeTimeActivity. A
 * logged-out user gets the one-key login authorization page when App.PHONE_INFO_STATE is true, and
 * LoginActivity otherwise. On a one-key success the token is exchanged with the server in a
 * GlobalScope coroutine, and the response fills the shared UserInfo fields before login LiveData
 * values are posted and the authorization page is closed. On failure a toast is shown and
 * ConfigUtils.oneClickNextErrAction runs on the main thread.
 */
package com.talnono.gamevpn.game.ui.user

import android.content.Intent
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.google.gson.Gson
import com.talnono.gamevpn.App
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.ChannelData
import com.talnono.gamevpn.game.model.OneKeyLoginData
import com.talnono.gamevpn.game.model.OneKeyLoginToken
import com.talnono.gamevpn.game.ui.login.LoginActivity
import com.talnono.gamevpn.game.ui.login.LoginLiveData
import com.talnono.gamevpn.game.ui.login.LoginViewModel
import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import com.talnono.gamevpn.game.utils.ConfigUtils
import com.talnono.gamevpn.game.utils.startLoginActionListener
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.addChannelActive
import com.talnono.gamevpn.game.utils.getHideStr
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.toDateLong
import com.talnono.gamevpn.game.utils.toString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Used as a no-argument callback; the fragment only supplies the activity and context used for
 * navigation.
 */
class InitViewLoginAction(private val fragment: UserCenterFragment) : () -> Unit {
    override fun invoke() {
        if (!UserInfo.isLogin) {
            // Empty hook called last on the success path, so it has no effect as written.
            val successLogin: () -> Unit = {}
            if (App.PHONE_INFO_STATE) {
                // Theme, action listener and loading visibility are set on the shared manager
                // before openLoginAuth so that the page opens with them.
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getHConfig(App.CONTEXT))
                ConfigUtils.check = false
                OneKeyLoginManager.getInstance().setActionListener(startLoginActionListener)
                OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                // The open-auth listener ignores its result; only the login listener below drives
                // the flow.
                OneKeyLoginManager.getInstance().openLoginAuth(false, OpenLoginAuthListener { _, _ -> }, object : OneKeyLoginListener { // 参数1：是否自动点击一键登录按钮，true自动点击，false不自动点击
                    override fun getOneKeyLoginStatus(code: Int, result: String?) {
                        logD("openLoginAuth2 : code : $code")
                        logD("openLoginAuth2 : result : $result")
                        // Only 1000 is a successful one-key login; other codes carry no token.
                        if (code != 1000) return
                        // A parse error or a missing token ends the callback with no message,
                        // through runCatching and the elvis return.
                        val login_token = runCatching { Gson().fromJson(result, OneKeyLoginToken::class.java)?.token?.toString() }.getOrNull() ?: return
                        // The network call runs in GlobalScope, so it is not cancelled if the
                        // fragment goes away.
                        GlobalScope.launch {
                            try {
                                ConfigUtils.loginLauncher = null
                                val repository =
                                    HomeRepsitory()
                                val result = repository.oneKeyLogin(OneKeyLoginData(login_token))
                                when (result) {
                                    is YResult.Success -> {//登录成功
                                        // A missing token is stored as an empty string, which the
                                        // log line below prints as empty rather than masked.
                                        UserInfo.token = result.data?.token ?: ""
                                        logD("token:${if (UserInfo.token.isNotEmpty()) "***" else ""}  it：${result.data}")
                                        // Keeps the current picture when the response has none;
                                        // the other fields fall back to empty or zero.
                                        UserInfo.userPic =
                                            result.data?.user_info?.head_image_url ?: UserInfo.userPic
                                        UserInfo.phone =
                                            result.data?.user_info?.user_account ?: ""
                                        UserInfo.pcTime =
                                            result.data?.user_info?.total_minutes?.toInt()
                                                ?: 0 //电脑剩余时间
                                        // The server's current time is converted to a Long; it is
                                        // 0L when now_time is absent.
                                        UserInfo.nowStartTime = result.data?.now_time?.let { it1 -> toDateLong(it1) } //服务器返回的当前时间
                                            ?: 0L
                                        UserInfo.phoneTime =
                                            result.data?.user_info?.vpn_special_time?.toInt()
                                                ?: 0 //手机剩余时间
                                        UserInfo.userStatus =
                                            result.data?.user_info?.user_status ?: 0
                                        UserInfo.userId =
                                            result.data?.user_info?.user_id ?: ""

                                        // The nickname comes from the nick_name field if it is
                                        // non-empty, else the masked phone, else the anonymous
                                        // label. For example, an empty nick with phone set uses
                                        // getHideStr(phone).
                                        UserInfo.userNick =
                                            when {
                                                result.data?.user_info?.nick_name?.toString().orEmpty().length > 0 ->
                                                    result.data?.user_info?.nick_name.toString()
                                                UserInfo.phone.length > 0 -> getHideStr(
                                                    UserInfo.phone
                                                )
                                                else -> "匿名用户"
                                            }

                                        // The flags come from the remaining times. For example,
                                        // phoneTime 30 with pcTime 0 gives isVip true and isSVip
                                        // false.
                                        UserInfo.isVip = UserInfo.phoneTime > 0
                                        UserInfo.isSVip = UserInfo.pcTime > 0
                                        UserInfo.isLogin = true
                                        // postValue is required here because this code runs off
                                        // the main thread.
                                        LoginViewModel.loginDataResult.postValue(Pair("登录成功", true))
                                        LoginLiveData.isLoginLiveData.postValue(true)
                                        // 隐藏授权页
                                        OneKeyLoginManager.getInstance()
                                            .finishAuthActivity()
                                        LoginViewModel.oneKeyloginSucessData.postValue(true)
                                        addBuriedPointEvent("oneclick_login_result_suc")
                                        // A registration-type channel activation is reported on
                                        // every successful one-key login.
                                        addChannelActive(ChannelData.TYPE_REG)
                                        successLogin()
                                    }
                                    is YResult.Error -> {//登录失败
                                        // message may be null, and in that case the event below
                                        // records the text "null".
                                        val msg = result.exception.message
                                        // The toast is posted to the main thread and is not
                                        // awaited before the error action.
                                        GlobalScope.launch(Dispatchers.Main) {
                                            loginToast(msg)
                                        }
                                        addBuriedPointEvent("oneclick_login_result_fail", msg.toString())
                                        GlobalScope.launch(Dispatchers.Main) {
                                            ConfigUtils.oneClickNextErrAction()
                                        }
                                    }
                                    else -> {}
                                }
                            } catch (e: Exception) {
                                // This catch also covers exceptions thrown while filling UserInfo
                                // in the success branch.
                                GlobalScope.launch(Dispatchers.Main) {
                                    showLoginFailedToast()
                                }
                                // Unlike the toast launch, withContext suspends until the error
                                // action has run.
                                withContext(Dispatchers.Main){
                                    ConfigUtils.oneClickNextErrAction()
                                }

                            }
                        }
                    }
                })
            } else {
                // App.CONTEXT is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
                // LoginActivity from it.
                val intent = Intent(App.CONTEXT, LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                App.CONTEXT.startActivity(intent)
            }
        } else {
            // A user who is already logged in goes to FreeTimeActivity with the same slide
            // transition as the help page.
            fragment.startActivity(Intent(fragment.requireActivity(), FreeTimeActivity::class.java))
            fragment.requireActivity()
                .overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
    }
}
