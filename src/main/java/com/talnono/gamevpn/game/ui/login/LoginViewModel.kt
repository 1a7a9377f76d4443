/*
 * Runs sign-in for the app. It checks a phone number and SMS code, sends codes, and logs in by
 * SMS, WeChat, QQ or Alipay through LoginRepsitory. Each login path hands the server reply to
 * loginInfoUpdate. That method either opens BindPhoneActivity when the account has no phone, or
 * calls freshLoginData, which copies the reply into UserInfo and announces the result. Set phone
 * and code before calling login or bindPhone. Results reach the UI through mException and the
 * companion UnPeekLiveData objects, which every instance of this class shares.
 */
package com.talnono.gamevpn.game.ui.login

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alipay.sdk.app.AuthTask
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.model.LoginResultData
import com.talnono.gamevpn.game.model.UpdateQQData
import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.toDateLong
import com.talnono.gamevpn.game.utils.minFormat
import com.talnono.gamevpn.game.utils.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel : BaseGameViewModel() {
    /**
     * Companion members exist once per process, so any screen observing them sees login events
     * from any LoginViewModel instance.
     */
    companion object {
        //回调的登录数据
        val wxDataResult = UnPeekLiveData.Builder<Pair<String, String>>().create()
        //登录成功回调
        val loginDataResult = UnPeekLiveData.Builder<Pair<String, Boolean>>().create()
        //一键登录成功流程
        val oneKeyloginSucessData = UnPeekLiveData.Builder<Boolean>().create()
    }

    internal val loginRepsitory: LoginRepsitory by lazy {
        LoginRepsitory()
    }

    private val homeRepsitory: HomeRepsitory by lazy {
        HomeRepsitory()
    }

    /**
     * Request code used when loginInfoUpdate starts BindPhoneActivity for a result.
     */
    val REQ_BIND_PHONE = 11

    /**
     * Bound input values; login and bindPhone check both before any network call is made.
     */
    var phone: String = ""
    var code: String = ""

    // 发送验证码
    val sendCodeData = MutableLiveData<Boolean>()

    // 发送短信验证码
    fun sendCode(view: TextView, type: String = "android_phone_login") {
        // The first block handed to launch re-enables the view so the user can ask for a code
        // again.
        launch({
            withContext(Dispatchers.Main) { view.isEnabled = true }
        }, { }) {
            val sendCodeRet = loginRepsitory.sendCode(phone, type)
            // The result is handled on the main thread because LiveData.value and the view are set
            // here; a null result posts nothing.
            withContext(Dispatchers.Main) {
                sendCodeRet?.let {
                    if (it is YResult.Success) {
                        sendCodeData.value = true
                        setSmsCodeTime(view)
                    } else if (it is YResult.Error) {
                        sendCodeData.value = false
                        mException.value = it.exception
                    }
                }
            }
        }
    }

    internal fun loginInfoUpdate(data: LoginResultData?, activity: Activity) {
        // Comparing with true sends null data or a null account to the else branch; only a present
        // but empty account opens the phone binding screen, with the whole reply passed as the
        // login parcel.
        if (data?.user_info?.user_account?.isEmpty() == true) {
            // 用户未绑定手机号码
            val RES_LOGIN_NEWUSER = REQ_BIND_PHONE
            val bundle = Bundle().apply { putParcelable("login", data) }
            RES_LOGIN_NEWUSER.startActivityForResult<BindPhoneActivity>(arrayListOf(), bundle, activity)
        } else {
            // 登录成功流程
            freshLoginData(data)
        }
    }

    //时间倒计时
    fun setSmsCodeTime(view: TextView) {
        viewModelScope.launch {
            smsCodeTimeTick(view)
        }
    }

    fun login(activity: Activity) {
        // Numbers shorter than 11 characters are rejected, so 1381234567 fails and 13812345678
        // passes; the code must then be non-empty and exactly six characters.
        if (phone.isEmpty() || phone.length < 11) {
            mException.value = Throwable("请输入正确的手机号")
            return
        }

        if (code.isEmpty()) {
            mException.value = Throwable("请输入验证码")
            return
        }

        if (code.length != 6) {
            mException.value = Throwable("请输入正确的验证码")
            return
        }
        launch({
            mException.postValue(Throwable("网络错误！登录失败"))
        }, isShowUnknownError = true) {
            val loginRet = loginRepsitory.login(phone, code)
            withContext(Dispatchers.Main) {
                loginRet?.let {
                    if (it is YResult.Success) {
                        loginInfoUpdate(it.data, activity)
                    } else if (it is YResult.Error) {
                        it.exception.message
                        loginDataResult.postValue(Pair("登录失败", false))
                    }
                }
            }
        }
    }

    /**
     * 手机号码绑定
     */
    fun bindPhone(activity: BindPhoneActivity, data: LoginResultData?, sucess: () -> Unit) {
        if (phone.isEmpty() || phone.length < 11) {
            mException.value = Throwable("请输入正确的手机号")
            return
        }
        if (code.isEmpty()) {
            mException.value = Throwable("请输入验证码")
            return
        }
        if (code.length != 6) {
            mException.value = Throwable("请输入正确的验证码")
            return
        }
        // Progress shows before the two requests and is hidden on the main thread once both have
        // returned.
        activity.setProgressVisible(true)

        launch({
            mException.postValue(Throwable("绑定失败"))
        }, isShowUnknownError = true) {
            val token = data?.token.toString()
            val bindRet = loginRepsitory.bindPhone(phone, code, token)
            // The heartbeat runs after the bind call, using the same token taken from the login
            // reply.
            val heartRet = homeRepsitory.getHeartBeat(token)
            launch(Dispatchers.Main) {
                activity.setProgressVisible(false)
            }
            withContext(Dispatchers.Main) {
                // Both calls must succeed before the login data is stored and the callback runs;
                // if bind succeeds but the heartbeat fails, neither branch runs and no message is
                // posted.
                if (bindRet is YResult.Success && heartRet is YResult.Success) {
                    freshLoginData(data)
                    sucess()
                } else if (bindRet is YResult.Error) {
                    mException.value = bindRet.exception
                }
            }
        }
    }

    /**
     * 登录成功本地数据更新
     */
    fun freshLoginData(data: LoginResultData?) {
        // Each field is overwritten from the reply and falls back to empty or zero. userPic is the
        // one exception: it keeps its old value when the reply has no image.
        UserInfo.token = data?.token ?: ""
        "token:${UserInfo.token}  it：$data".logD()
        UserInfo.userPic = data?.user_info?.head_image_url ?: UserInfo.userPic
        UserInfo.phone = data?.user_info?.user_account ?: ""
        UserInfo.pcTime = data?.user_info?.total_minutes?.toInt() ?: 0

        UserInfo.nowStartTime = data?.now_time?.toDateLong() ?: 0L

        UserInfo.phoneTime = data?.user_info?.vpn_special_time?.toInt() ?: 0
        UserInfo.userStatus = data?.user_info?.user_status ?: 0
        UserInfo.userId = data?.user_info?.user_id ?: ""

        // The nickname falls back first to the masked phone and then to the anonymous label; with
        // no nick and phone 13812345678 it becomes 138****5678.
        UserInfo.userNick = (data?.user_info?.nick_name ?: "").run {
            when {
                isNotEmpty() -> this
                UserInfo.phone.isNotEmpty() -> getHideStr(UserInfo.phone)
                else -> "匿名用户"
            }
        }
        // The flags follow the stored minutes: zero leaves a flag false and any positive value
        // sets it.
        UserInfo.isVip = UserInfo.phoneTime > 0
        UserInfo.isSVip = UserInfo.pcTime > 0
        UserInfo.isLogin = true

        // A positive free_time adds the granted time, formatted by minFormat, to the message; null
        // or zero posts the plain success text.
        if (data?.free_time != null && data.free_time > 0)
            loginDataResult.postValue(Pair("登录成功，您已获得${data.free_time.minFormat()}免费时长", true))
        else
            loginDataResult.postValue(Pair("登录成功", true))

        //登录成功回调
        LoginLiveData.isLoginLiveData.postValue(true)
    }

    //微信登录
    fun wxLogin(activity: Activity) {
        // The WeChat SDK client is registered under the app id before the install check. The
        // authorization answer does not return here; its code has to be passed into weChatLogin.
        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false)
        api.registerApp("YOUR_WX_APP_ID")
        if (!api.isWXAppInstalled) {
            loginDataResult.postValue(Pair("您还未安装微信客户端", false))
            "您还未安装微信客户端！".logD()
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        api.sendReq(req)
    }

    //获取微信回调,通过code去请求用户token
    fun weChatLogin(code: String, activity: Activity) {
        launch({
            loginDataResult.postValue(Pair("登录失败", false))
        }, isShowUnknownError = true) {
            // Exchanges the code from the WeChat callback for a login reply, then follows the same
            // path as SMS login.
            val weChatlogin = loginRepsitory.weChatlogin(code)
            weChatlogin?.let {
                if (it is YResult.Success) {
                    loginInfoUpdate(it.data, activity)
                } else if (it is YResult.Error) {
                    it.exception.message
                    loginDataResult.postValue(Pair("登录失败", false))
                }
            }
        }
    }

    //qq登录
    fun QQLogin(token: String, data: UpdateQQData, activity: Activity) {
        launch({
            loginDataResult.postValue(Pair("登录失败", false))
        }, isShowUnknownError = true) {
            // Exchanges the QQ token for a login reply; a server error shows its own message text.
            val qqLoginRet = loginRepsitory.qqlogin(token)
            qqLoginRet?.let {
                if (it is YResult.Success) {
                    launch { loginInfoUpdate(it.data, activity) }
                } else if (it is YResult.Error) {
                    loginDataResult.postValue(Pair(it.exception.message.toString(), false))
                }
            }
        }
    }
    //一键登录
    fun aliLogin(activity: Activity){
        launch({
            loginDataResult.postValue(Pair("登录失败", false))
        }, isShowUnknownError = true) {
            val alipay = AuthTask(activity)
            var authinfo = ""
            // Auth info comes from the server first; if that fails, a message is posted and the
            // coroutine returns before AuthTask is used.
            val authInfoResult = loginRepsitory.getAliAuthInfo()
            authInfoResult?.let {
                if (it is YResult.Success) {
                    authinfo = it.data.toString()
                } else if(it is YResult.Error){
                    it.exception.message
                    loginDataResult.postValue(Pair("获取authinfo失败", false))
                    return@launch
                }
            }
            val result = alipay.authV2(authinfo, true)
            // Splits the result string on & into key=value pieces and keeps the first and last
            // part of each, so auth_code=abc&user_id=1 becomes a map from auth_code to abc and
            // from user_id to 1.
            var userInfo = result["result"]?.split("&")?.map {
                it.split("=")
            }?.map {
                it.first() to it.last()
            }?.toMap()
            //开始请求登录接口
            when(result["resultStatus"]){
                "9000"->{
                    launch({
                        loginDataResult.postValue(Pair("登录失败", false))
                    }) {
                        val aliLoginRet = loginRepsitory.Alilogin(userInfo!!["auth_code"].toString())
                        aliLoginRet?.let {
                            if (it is YResult.Success) {
                                loginInfoUpdate(it.data, activity)
                            } else if (it is YResult.Error) {
                                loginDataResult.postValue(Pair(it.exception.message.toString(), false))
                            }
                        }
                    }
                }
                "4000"->{
                    loginDataResult.postValue(Pair("系统异常", false))
                }
                "6001"->{
                    loginDataResult.postValue(Pair("用户中途退出", false))
                }
                "6002"->{
                    loginDataResult.postValue(Pair("网络连接出错", false))
                }
                else -> {
                    loginDataResult.postValue(Pair("登录失败", false))
                }
            }
        }
    }


    /**
     * 给手机号设置 **
     */
    private fun getHideStr(phone: String): String {
        // Keeps characters at indices 0 to 2 and from 7 on and masks indices 3 to 6, so
        // 13812345678 becomes 138****5678; shorter input masks only the indices it has.
        val builder = StringBuilder()
        phone.onEachIndexed { index, c ->
            if (index < 3 || index > 6) builder.append(c) else builder.append("*")
        }
        return builder.toString()
    }
}
