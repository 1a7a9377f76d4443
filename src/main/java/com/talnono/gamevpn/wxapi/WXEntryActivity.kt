/*
 * Receives the WeChat OpenSDK callbacks and acts on their results. onCreate and onNewIntent pass
 * the incoming intent to the API object, which calls back onReq or onResp. onResp picks a result
 * text from the error code and then branches on the response type. A successful auth either binds
 * WeChat, when wxLoginPending is set, or logs in through weChatLogin. A successful share runs a
 * repository call and then refreshes the lottery count. The isRequesting flag is shared by the
 * login and binding paths, and the activity finishes at the end of every onResp.
 */
package com.talnono.gamevpn.wxapi

import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.weixin.view.WXCallbackActivity
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.ui.screen.lotteryTimesState
import com.talnono.gamevpn.ui.screen.wxBindState
import com.talnono.gamevpn.ui.screen.wxLoginPending
import com.talnono.gamevpn.util.handleResult
import com.talnono.gamevpn.util.checkResultCoroutine
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.showMessage
import com.talnono.gamevpn.util.showToast
import com.talnono.gamevpn.viewmodel.ConnectResult
import com.talnono.gamevpn.viewmodel.HomeViewState.tabStateOne
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.repository.suspend.UserRepository
import app.repository.suspend.onLoginResult
import session.SessionHolder
import app.download2.AppSettings

class WXEntryActivity : WXCallbackActivity() {

    /**
     * Created in onCreate; onNewIntent force-unwraps it, so it relies on onCreate having run
     * first.
     */
    private var wxApi: IWXAPI? = null

    /**
     * Set before a login or binding request starts and reset in each success, failure and
     * exception branch, so a later auth callback can send again.
     */
    var isRequesting = false

    /**
     * Exchanges the auth code for login data in a background coroutine and returns at once while
     * another request is in flight.
     */
    fun weChatLogin(code: String) {
        if (isRequesting) return

        isRequesting = true

        // GlobalScope lets the request outlive this activity, which onResp finishes right after
        // calling this method.
        GlobalScope.launch {
            try {
                val result = UserRepository().loginByWechat(code)
                result?.checkResultCoroutine(
                    {/*失败*/
                        isRequesting = false

                    },
                    { loginData ->
                        isRequesting = false
                        // True only when user_account exists and is empty; a null anywhere in the
                        // chain gives false, which takes the normal login branch.
                        val phoneNumFlag = loginData?.user_info?.user_account?.isEmpty() == true

                        if (phoneNumFlag) {
                            // 绑定的账户名为空，执行以下操作，例如导航到绑定页面
                            AppSettings.instance.setToken(loginData?.token ?: "")

                            // Navigation is switched to the main thread because this coroutine
                            // runs off it.
                            withContext(Dispatchers.Main) {
                                val bindPhone = MainActivity.navController
                                bindPhone?.navigate("bindPhone")
                            }
                        } else {
                            onLoginResult(loginData)
                            tabStateOne.value = ConnectResult.Empty.INSTANCE
                        }
                        // Runs after either branch, once the login call has succeeded.
                        SessionHolder.getInstance().refresh()
                    }
                )
            } catch (e: Exception) {
                isRequesting = false
                // Any exception thrown by the request ends in this message, whatever its cause.
                showMessage("网络错误，登录失败！")
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        // The SDK reads the launching intent and calls back onReq or onResp on this activity.
        wxApi?.handleIntent(this.intent, this)

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls return the newest one.
        setIntent(intent)
        wxApi!!.handleIntent(intent, this)
    }

    // 微信发送的请求将回调到onReq方法
    override fun onReq(baseReq: BaseReq) {
        ("baseReq :" + baseReq).logDebug()
    }

    // 用户操作完成后这里可以获得用户确认的登录信息
    override fun onResp(baseResp: BaseResp) {
        var result = ""

        "resp errStr ：${baseResp.errStr}".logDebug()
        "resp transaction：${baseResp.transaction}".logDebug()
        "resperrCode ：${baseResp.errCode}".logDebug()
        "resp type：${baseResp.type}".logDebug()

        // Sets the default text. ERR_OK falls to 未知错误 until the auth or share branch overwrites
        // it. A cancelled auth stays at 操作取消 and sends no request.
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_USER_CANCEL -> result = "操作取消"
            BaseResp.ErrCode.ERR_AUTH_DENIED -> result = "请求被拒绝"
            else -> result = "未知错误"
        }

        when (baseResp.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> {/*微信授权登录*/
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // For COMMAND_SENDAUTH the SDK delivers a SendAuth.Resp, which carries the
                    // one-time auth code.
                    val code = (baseResp as SendAuth.Resp).code

                    "code : ***".logDebug()

                    result = "登录成功"

                    "wx授权登录成功".logDebug()

                    //网络连接，发送请求
                    if (wxLoginPending) {
                        //锁定微信操作
                        if (!isRequesting) {
                            // The flag is set inside the IO coroutine, after the check above.
                            GlobalScope.launch(Dispatchers.IO) {
                                isRequesting = true
                                try {
                                    val result = UserRepository().deleteAccount(code)
                                    result?.handleResult(
                                        {/*失败*/
                                            isRequesting = false
                                        },
                                        {
                                            showMessage("绑定成功")
                                            wxBindState.value = "已绑定"
                                            isRequesting = false
                                        }
                                    )
                                } catch (e: Exception) {
                                    showToast("绑定失败！", true)
                                    isRequesting = false
                                }
                            }
                        }

                    } else {
                        // When no binding is pending, the same code is used to log in.
                        weChatLogin(code)
                    }

                }
            }

            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {/*微信分享*/
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // Only successful shares are passed on to the parent class handler.
                    super.onResp(baseResp)
                    result = "分享成功"
                    try {
                        // The empty handler swallows exceptions thrown inside the coroutine; the
                        // surrounding try only catches errors raised while launching it.
                        GlobalScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                            val result = UserRepository().setAutoRenew(1)
                            result?.handleResult(
                                {/*失败*/
                                },
                                {
                                    // The lottery count is fetched only after the first call
                                    // succeeds.
                                    GlobalScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                                        val luck = UserRepository().getLotteryTimes()
                                        luck?.handleResult(
                                            {
                                                /*失败*/
                                                val msg = it
                                            },
                                            {
                                                // A null payload leaves lotteryTimesState unchanged.
                                                it?.let { lotteryTimesState.value = it }
                                            }
                                        )
                                    }
                                }
                            )
                        }

                    } catch (e: Exception) {

                    }

                }
            }

            ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM -> {/*微信小程序*/
                // The response is cast but not used further.
                val launchMiniProResp: WXLaunchMiniProgram.Resp =
                    baseResp as WXLaunchMiniProgram.Resp
            }
        }

        (" result" + result).logDebug()

        // Runs for every response, including errors, without waiting for the coroutines launched
        // above.
        finish()

    }

}
