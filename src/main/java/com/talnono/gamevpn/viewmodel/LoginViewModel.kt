/*
 * Runs the phone-number login, SMS code sending, captcha, QQ and WeChat login, phone binding,
 * account cancellation and code exchange. It keeps inputs and UI flags as Compose state and a
 * MutableStateFlow. Each network action goes through the base class's launch to the repository,
 * and the result is written back into uiState, the HomeViewState tab states or caller callbacks.
 * Sending an SMS code needs loggedIn to be true and captchaData supplied through applyPicCheck
 * first; otherwise the call only toggles loading or needLogin. A successful send starts
 * setSmsCodeTime, a countdown that drives uiState.
 */
package com.talnono.gamevpn.viewmodel

import app.download2.AppSettings
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.base.BaseGameViewModel
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.CodeExchangeReqData
import com.talnono.gamevpn.mode.PicCheckData
import com.talnono.gamevpn.util.checkResultCoroutine
import com.talnono.gamevpn.util.isQqInstalled
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.showToast
import com.talnono.gamevpn.util.trackEventNoop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.GameLauncher
import app.repository.suspend.UserRepository

@Stable
class LoginViewModel : BaseGameViewModel() {

    /**
     * Set true by each send call and when the countdown starts, and set back to false only when
     * the countdown flow completes.
     */
    var smsRequested = false
    /**
     * Captcha result; while null, sendCode and sendLogoutCode only show loading instead of
     * sending.
     */
    var captchaData: PicCheckData? = null
    val loading = mutableStateOf(false)
    val showLogout = mutableStateOf(false)
    /**
     * Only read in this class; while false, both send methods set needLogin instead of sending.
     */
    var loggedIn = false
    /**
     * ticket and randStr are copied from the captcha result by applyPicCheck and passed to the
     * repository on every send until replaced.
     */
    var ticket = ""
    var randStr = ""
    val needLogin = mutableStateOf(false)
    val hidePicWebView = mutableStateOf(false)

    // 验证码发送状态
    val uiState = MutableStateFlow<VpnStatus>(VpnStatus.Connecting.INSTANCE)

    /**
     * Built on first access, so no repository exists until a network action runs.
     */
    val repository by lazy { UserRepository() }

    /**
     * Bound to the input fields; login, bindPhone and checkLogoutCode read both at call time, and
     * the second logOut reads code.
     */
    val code = mutableStateOf("")
    val phone = mutableStateOf("")

    val agreedToTerms = mutableStateOf(false)

    //登录
    fun login() {
        // Validation stops at the first failing rule and reports it through tabStateOne: "1380013"
        // (7 chars) fails the phone check, and a 5-digit code passes the empty check but fails the
        // length-6 check. There is no upper bound on phone length.
        val phoneNum = phone.value
        val phonePassword = code.value

        // Reset to Idle first so an error from an earlier attempt is cleared before the new checks
        // run.
        HomeViewState.tabStateOne.value = ConnectResult.Idle.INSTANCE

        if (phoneNum.isEmpty() || phoneNum.length < 11) {
            HomeViewState.tabStateOne.value = ConnectResult.Error("请输入正确的手机号")
            return
        }

        if (phonePassword.isEmpty()) {
            HomeViewState.tabStateOne.value = ConnectResult.Error("请输入验证码")
            return
        }

        if (phonePassword.length != 6) {
            HomeViewState.tabStateOne.value = ConnectResult.Error("请输入正确的验证码")
            return
        }
        // Exceptions thrown inside go to LoginErrorHandler, not to the result handler.
        launch(catchBlock = { LoginErrorHandler()(it) }) {
            val result = repository.loginByPassword(phoneNum, phonePassword)
            // 埋点 登录注册结果获知
            trackEventNoop("LoginResult", mapOf("register_method" to "手机号"))

            trackEventNoop("LoginResult", mapOf("is_quick_login" to "false"))
            // Success stores the login and sets Empty, which the login page takes as done.
            LoginResultHandler(result)()
        }
    }

    /**
     * qq登录
     */
    fun loginWithQq() {
        // Without the QQ client the method toasts and returns before any SDK call.
        if (!isQqInstalled()) {
            "您还未安装QQ客户端！".showToast()
            return
        }
        val tencent: Tencent?
        try {
            // Any exception from creating the instance or starting login is only logged, so the
            // user sees no message.
            tencent =
                Tencent.createInstance("YOUR_QQ_APP_ID", App.getAppContext())
            val listener = QQLoginListener(tencent, this)
            // The listener, which holds this view model, is registered before login starts, so the
            // UI listener handed to the SDK can reach it.
            GameLauncher.setQqLoginListener(listener)

            // If createInstance returns null, no login starts and nothing is shown.
            tencent?.login(
                MainActivity.currentActivity(),
                "all",
                GameLauncher.qqUiListener()
            )
        } catch (e: Exception) {
            ("err : " + e.message).logDebug()
        }
    }

    /**
     * Three outcomes: when not logged in, needLogin is set. When logged in without a captcha,
     * loading stays on until one arrives. When logged in with a captcha, uiState becomes Connected
     * and the request is sent. onSuccess runs on Main only after a Success result.
     */
    fun sendCode(
        phone: String,
        type: String = "android_phone_login",
        onSuccess: () -> Unit = {}
    ) {
        smsRequested = true // 标记已请求验证码
        if (loggedIn) {
            // 已有图形验证数据时直接请求验证码
            if (captchaData != null) {
                // The captcha is already present, so any loading shown while waiting for it is
                // cleared.
                loading.value = false
                uiState.value = VpnStatus.Connected.INSTANCE
                // 执行真正的验证码获取
                launch(catchBlock = {
                    "网络错误,请重试".showToast()
                    uiState.value = VpnStatus.Failure("网络错误,请重试")
                }) {
                    // Arguments are mapped by name: the phone goes in loginType, the captcha
                    // ticket in type, the type string in openId and randStr in token.
                    val result = repository.bindAccount(loginType = phone, type = ticket, openId = type, token = randStr)
                    // On Main, Success starts the countdown before onSuccess runs, and Failure
                    // writes the message, or an empty string, into uiState.
                    withContext(Dispatchers.Main) {
                        if (result is YResult.Success) {
                            setSmsCodeTime()
                            onSuccess()
                        } else if (result is YResult.Failure) {
                            uiState.value = VpnStatus.Failure(result.exception.message ?: "")
                        }
                    }
                }
            } else {
                // 没有验证码数据时显示loading
                loading.value = true
            }
        } else {
            // Clearing loading removes a spinner left by an earlier captcha-less attempt before
            // needLogin asks the UI to log in.
            loading.value = false
            needLogin.value = true
        }
    }

    /**
     * Same gating as sendCode, but there is no onSuccess callback and no toast when an exception
     * is thrown. The request goes to postStatistics with the phone, ticket and randStr.
     */
    fun sendLogoutCode(phone: String) {
        smsRequested = true // 标记已请求验证码
        if (loggedIn) {
            // 已有图形验证数据时直接请求验证码
            if (captchaData != null) {
                loading.value = false
                uiState.value = VpnStatus.Connected.INSTANCE
                // 执行真正的验证码获取
                launch(catchBlock = {
                    uiState.value = VpnStatus.Failure("网络错误,请重试")
                }) {
                    val result = repository.postStatistics(key = phone, host = ticket, method = randStr)
                    withContext(Dispatchers.Main) {
                        if (result is YResult.Success) {
                            setSmsCodeTime()
                        } else if (result is YResult.Failure) {
                            uiState.value = VpnStatus.Failure(result.exception.message ?: "")
                        }
                    }
                }
            } else {
                // 没有验证码数据时显示loading
                loading.value = true
            }
        } else {
            loading.value = false
            needLogin.value = true
        }
    }

    // 提供一个方法用于外部设置captchaData
    fun applyPicCheck(pData: PicCheckData) {
        // Must run before a send call for the request to go out.
        captchaData = pData
        ticket = pData.ticket
        randStr = pData.randstr
    }

    fun resetUiState() {
        // Restores the value uiState had when the view model was created.
        uiState.value = VpnStatus.Connecting.INSTANCE
    }

    fun loginWithWeChat() {
        "wxLoginwxLoginwxLoginwxLogin".logDebug()
        // The app is registered on every call, before the install check.
        val api = WXAPIFactory.createWXAPI(MainActivity.currentActivity(), "YOUR_WECHAT_APP_ID", false)
        api.registerApp("YOUR_WECHAT_APP_ID")
        //判断是否安装微信客户端
        if (!api.isWXAppInstalled) {
            "您还未安装微信客户端".showToast(true)
            return
        }

        // Only the auth request is sent here; no response is handled in this class.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        api.sendReq(req)
    }

    // 手机号绑定
    fun bindPhone() {
        val phoneNum = phone.value
        val phonePassword = code.value
        // Same three checks as login, reported through tabStateTwo instead of tabStateOne.
        HomeViewState.tabStateTwo.value = ConnectResult.Idle.INSTANCE

        if (phoneNum.isEmpty() || phoneNum.length < 11) {
            HomeViewState.tabStateTwo.value = ConnectResult.Error("请输入正确的手机号")
            return
        }

        if (phonePassword.isEmpty()) {
            HomeViewState.tabStateTwo.value = ConnectResult.Error("请输入验证码")
            return
        }

        if (phonePassword.length != 6) {
            HomeViewState.tabStateTwo.value = ConnectResult.Error("请输入正确的验证码")
            return
        }
        launch(catchBlock = BindPhoneErrorHandler()) {
            // Same validation rules as login, plus the token of the account the phone is bound to.
            val result = repository.bindPhone(phoneNum, phonePassword, AppSettings.instance.token2)
            // 埋点 登录注册结果获知
            trackEventNoop("LoginResult", mapOf("register_method" to "手机号"))
            trackEventNoop("LoginResult", mapOf("is_quick_login" to "false"))
            // Success refreshes the account and sets Empty, which the bind page takes as done.
            BindPhoneResultHandler(result)(this)
        }
    }

    /**
     * 登出
     */
    fun logOut(code: String, onLogOut: () -> Unit, onFailed: () -> Unit,) {
        // A null result from checkToken triggers neither callback.
        launch(catchBlock = { onFailed() }) {
            val result = repository.checkToken(code)
            result?.let {
                it.checkResultCoroutine(onSuccess = { onLogOut() }, onError = { onFailed() })
            }
        }
    }

    /**
     * 注销账号（注销页）：以校验过的验证码注销当前账号
     */
    fun logOut(onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        launch(catchBlock = { onFailure(it.message ?: "") }) {
            // This overload takes the code from the code state and switches only onSuccess to
            // Dispatchers.Main.
            repository.checkToken(code.value).checkResultCoroutine(onSuccess = { withContext(Dispatchers.Main) { onSuccess() } }, onError = { onFailure(it.toString()) })
        }
    }

    /**
     * 开始短信验证码倒计时
     */
    fun setSmsCodeTime() {
        // Emits 61 values, 60 down to 0, one second apart, each shown as a padded label: 9 becomes
        // "09 s" and 15 becomes "15 s". onStart sets Disconnecting before the first value.
        // onCompletion clears smsRequested whether the flow finishes or is cancelled.
        launch {
            flow {
                for (second in 60 downTo 0) {
                    emit(second)
                    delay(1000)
                }
            }.flowOn(Dispatchers.Default)
                .onStart {
                    smsRequested = true
                    uiState.value = VpnStatus.Disconnecting.INSTANCE
                }
                .onCompletion { smsRequested = false }
                .collect { uiState.value = VpnStatus.Success(if (it < 10) "0$it s" else "$it s") }
        }
    }

    fun QQLogin(token: String) {
        launch(catchBlock = QQLoginErrorHandler()) {
            // A Success passes its data to QQLoginResultHandler, a Failure toasts the server
            // message if there is one, and a null result does nothing.
            val result = repository.loginByCode(token)
            result?.let {
                when (it) {
                    is YResult.Success -> {
                        QQLoginResultHandler(it.data)(this)
                    }

                    is YResult.Failure -> {
                        //登录失败
                        it.exception.message?.showToast(true)
                        "登录失败！".logDebug()
                    }
                }
            }
        }
    }

    /**
     * 校验手机验证码
     * @param onSuccess 注销操作，参数为校验返回的 token
     * @param onFailure 验证码错误
     */
    fun checkLogoutCode(onSuccess: (String?) -> Unit, onFailure: (String) -> Unit) {
        launch(catchBlock = { onFailure(it.message ?: "") }) {
            val phoneNum = phone.value
            val codeValue = code.value
            // Phone and code are read when the coroutine runs; onSuccess gets the data's toString,
            // or null when the data is null.
            val result = repository.resetPassword(phoneNum, codeValue)
            // As in logOut, a null result triggers neither onSuccess nor onFailure.
            result?.let {
                it.checkResultCoroutine(onSuccess = { onSuccess(it?.toString()) }, onError = { onFailure(it.toString()) })
            }
        }
    }

    fun exchange(code: String, state: MutableState<String>?, onSuccess: (String) -> Unit) {
        // No catchBlock is given here, unlike the other network calls.
        launch {
            val result = repository.exchangeCode(CodeExchangeReqData(code))
            withContext(Dispatchers.Main) {
                if (result is YResult.Success) {
                    // A missing data or info yields an empty string; on Failure a null state means
                    // the message is dropped.
                    onSuccess(result.data?.info ?: "")
                } else if (result is YResult.Failure) {
                    state?.value = result.exception.message ?: ""
                }
            }
        }
    }

    /**
     * Applies a send result as the send methods do inline: Success starts the countdown, Failure
     * writes the message, and a null result is ignored. A null message becomes the text "null"
     * here, not an empty string.
     */
    class OnLogoutCodeObserver(private val result: YResult<Any>?, private val viewModel: LoginViewModel) {

        fun observe() {
            result?.let {

                when (it) {

                    is YResult.Success -> {

                        it.data

                        viewModel.setSmsCodeTime()
                    }

                    is YResult.Failure -> {

                        viewModel.uiState.value = VpnStatus.Failure(it.exception.message.toString())

                    }

                }

            }
        }

    }
}
