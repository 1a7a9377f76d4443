/*
 * Handles the result of the Shanyan one-key login SDK: a successful status carries JSON with a
 * token, which is exchanged with the backend through HomeRepsitory on a GlobalScope coroutine. On
 * success the response fills the global UserInfo fields and derives the VIP flags. It then
 * notifies LiveData observers, closes the SDK auth page, sends tracking events and runs the
 * successLogin callback. On an error result or a thrown exception, a toast is shown on the main
 * thread and ConfigUtils.oneClickNextErrAction runs. The work is launched, not awaited, so
 * getOneKeyLoginStatus returns before any of it finishes.
 */
package com.talnono.gamevpn.game.ui.user

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.google.gson.Gson
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.ChannelData
import com.talnono.gamevpn.game.model.OneKeyLoginData
import com.talnono.gamevpn.game.model.OneKeyLoginToken
import com.talnono.gamevpn.game.ui.login.LoginLiveData
import com.talnono.gamevpn.game.ui.login.LoginViewModel
import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import com.talnono.gamevpn.game.utils.ConfigUtils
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

class OneKeyLoginCallback(private val successLogin :() -> Unit ): OneKeyLoginListener {
    override fun getOneKeyLoginStatus(code: Int, result: String?) {

        logD("openLoginAuth2 : code : $code")
        logD("openLoginAuth2 : result : $result")
        // Only 1000 is a successful one-key login; other codes carry no token.
        if (code != 1000) return

        // Gson returns null for a null result string, so the safe call on the next line keeps a
        // missing payload from throwing.
        var oneKeyLoginToken = Gson().fromJson(result, OneKeyLoginToken::class.java)

        val token = toString(oneKeyLoginToken?.token)
        if (token.isEmpty()) return

        GlobalScope.launch {

            try {
                ConfigUtils.loginLauncher = null
                // Suspends on the network call; failures the repository reports come back as
                // YResult.Error, while anything thrown lands in the catch block.
                val oneKeyLoginResponse = HomeRepsitory().oneKeyLogin(OneKeyLoginData(token))

                when (oneKeyLoginResponse) {
                    is YResult.Success -> {

                        val it = oneKeyLoginResponse.data
                        // Missing data leaves an empty token rather than the previous one, unlike
                        // userPic below, which keeps its old value.
                        UserInfo.token = it?.token ?: ""

                        logD("token:${UserInfo.token}  it：$it")

                        UserInfo.userPic = it?.user_info?.head_image_url ?: UserInfo.userPic
                        UserInfo.phone = it?.user_info?.user_account ?: ""
                        UserInfo.pcTime = it?.user_info?.total_minutes?.toInt() ?: 0
                        // now_time goes through toDateLong only when present; otherwise the start
                        // time resets to 0.
                        UserInfo.nowStartTime = it?.now_time?.let { nowTime -> toDateLong(nowTime) } ?: 0L
                        UserInfo.phoneTime = it?.user_info?.vpn_special_time?.toInt() ?: 0
                        UserInfo.userStatus = it?.user_info?.user_status ?: 0
                        UserInfo.userId = it?.user_info?.user_id ?: ""

                        // The nickname falls back in order: the server nick_name, then the phone
                        // passed through getHideStr, then a fixed default name; e.g. an empty
                        // nick_name with a phone set yields getHideStr(phone).
                        UserInfo.userNick = if (toString(it?.user_info?.nick_name).length > 0) {
                            toString(it?.user_info?.nick_name)
                        } else {
                            if (UserInfo.phone.length > 0) {
                                getHideStr(UserInfo.phone)
                            } else {
                                "匿名用户"
                            }
                        }

                        // Both flags come from the minute counts just stored: vpn_special_time 30
                        // gives isVip true, and total_minutes 0 gives isSVip false.
                        UserInfo.isVip = UserInfo.phoneTime > 0

                        UserInfo.isSVip = UserInfo.pcTime > 0

                        UserInfo.isLogin = true


                        // postValue is used because this coroutine runs on Dispatchers.Default,
                        // not the main thread; observers receive the values on a later main-thread
                        // dispatch.
                        LoginViewModel.loginDataResult.postValue(Pair("登录成功", true))
                        LoginLiveData.isLoginLiveData.postValue(true)

                        OneKeyLoginManager.getInstance().finishAuthActivity()

                        LoginViewModel.oneKeyloginSucessData.postValue(true)
                        addBuriedPointEvent("oneclick_login_result_suc")
                        //渠道激活信息-回传注册用户信息
                        addChannelActive(ChannelData.TYPE_REG)
                        // Runs on the background coroutine, only after all user state and LiveData
                        // updates above.
                        successLogin()
                    }

                    is YResult.Error -> {
                        val msg = oneKeyLoginResponse.exception.message
                        // Each UI step gets its own Main launch, so the toast and the error action
                        // run apart from this coroutine and from each other.
                        GlobalScope.launch(Dispatchers.Main) {
                            loginToast(msg)
                        }
                        addBuriedPointEvent("oneclick_login_result_fail", toString(msg))
                        GlobalScope.launch(Dispatchers.Main) {
                            ConfigUtils.oneClickNextErrAction()
                        }
                    }
                }
            } catch (e: Exception) {
                // Both launches and withContext run on Main, but nothing orders this launch
                // against oneClickNextErrAction.
                GlobalScope.launch(Dispatchers.Main) {
                    showLoginFailedToast()
                }
                withContext(Dispatchers.Main) {
                    ConfigUtils.oneClickNextErrAction()
                }
            }
        }
    }
}
