/*
 * Hosts a full-screen loading view while a third-party login runs, picking WeChat, QQ or Alipay
 * from the "type" extra. WeChat results come back through LoginViewModel.wxDataResult, which feeds
 * weChatLogin; final outcomes arrive on loginDataResult and set the activity result before
 * finishing. QQ login goes through the Tencent SDK, whose callbacks are routed via
 * onActivityResult, where a bind-phone request code is also handled. initVM must run before
 * initViews and startObserve because both read the lateinit view model.
 */
package com.talnono.gamevpn.game.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.cc.ktx_ext_base.ext.loge
import com.google.gson.Gson
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.model.ChannelData
import com.talnono.gamevpn.game.model.QQLoginResultData
import com.talnono.gamevpn.game.model.QQUserInfo
import com.talnono.gamevpn.game.model.UpdateQQData
import com.talnono.gamevpn.game.utils.DensityUtil
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.addChannelActive
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.isQQClientAvailable
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.showRoundToast
import com.talnono.gamevpn.game.utils.toastSafe
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.widget.LoadingView

/**
 * 第三方登录loading页
 *
 */
class OtherLoginLodingActivity: AppCompatActivity(), LifecycleObserver {
    lateinit var mViewModel:LoginViewModel
    lateinit var progressView:LoadingView
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so any density change it makes is in place before views
        // are created.
        DensityUtil.setDensity(this@OtherLoginLodingActivity.application,this@OtherLoginLodingActivity)
        super.onCreate(savedInstanceState)
        progressView= LoadingView(this).apply {
            setContentTitle("正在登录")
            startLoading()
        }
        setContentView(progressView)
        initVM()
        initViews()
        startObserve()
    }
    fun providerVMClass(): Class<LoginViewModel>? {
        return LoginViewModel::class.java
    }
    fun onError(e: Throwable) {
        e.message?.let {  it.loge() }
        e.message?.let { it.showRoundToast(this) }
    }
    private  fun initVM() {
        // The view model is scoped to this activity and also registered as a lifecycle observer,
        // which onDestroy undoes.
        providerVMClass()?.let { mViewModel=ViewModelProvider(this).get(it)
            lifecycle.addObserver(mViewModel)
        }
    }
    fun initViews() {
        val type=intent.getStringExtra("type")
      // Any other type, or a missing extra, starts no login and leaves the loading view spinning.
      when(type){
          "wx"->{//wx登录
              mViewModel.wxLogin(this)
          }
          "qq"->{//qq登录
            qqLogin(this)
          }
          "ali"->{//支付宝登录
              mViewModel.aliLogin(this)
          }
      }
    }


    override fun onDestroy() {
       try{
        // Wrapped in try because mViewModel is lateinit; if it was never assigned, the access
        // throws and is only logged.
        lifecycle.removeObserver(mViewModel)
       }catch (e:Exception){
           e.toString().loge()
       }
        super.onDestroy()
    }

    override fun finish() {
        // Zero animation ids remove the transition, so the screen closes without animating.
        overridePendingTransition(0,0)
        super.finish()
    }

    fun startObserve() {
        // Any non-null throwable, including the QQ failure and cancel ones posted below, is
        // toasted and closes the screen.
        mViewModel.unKnowException.observe(this, object : Observer<Throwable?> {
            override fun onChanged(t: Throwable?) {
                if (t != null) {
                    onError(t)
                    finish()//退出当前窗口
                }
            }
        })
        /**
         * 微信登录返回数据
         */
        LoginViewModel.wxDataResult.observeInActivity(
            this@OtherLoginLodingActivity,
            Observer { result ->
                when (result.first) {
                    "登录成功" -> {
                        // When the first value is the success text, the second value is passed to
                        // weChatLogin as the open ID.
                        mViewModel.weChatLogin(
                            result.second,
                            this@OtherLoginLodingActivity
                        )
                    }
                    else -> {
                        // Any other first value is treated as a failure message: loading stops,
                        // the activity finishes and the text is toasted.
                        progressView.stopLoading()
                        progressView.hide()
                        finish()
                        toastSafe(result.first)
                    }
                }
            })
        LoginViewModel.loginDataResult.observeInActivity(
            this@OtherLoginLodingActivity,
            Observer {
                // On success the caller receives RESULT_OK and the one-key login auth screen is
                // closed too; on failure the message is toasted and logged as a buried-point event
                // before finishing.
                if (it.second) {
                    UserInfo.isLogin = true
                    toastSafe( "登录成功！")
                    addBuriedPointEvent("login_result_suc")
                    setResult(Activity.RESULT_OK)
                    finish()
                    OneKeyLoginManager.getInstance().finishAuthActivity()
                } else {
                    toastSafe(it.first)
                    addBuriedPointEvent("login_result_fail_errorcode",it.first)
                    finish()
                }
            })
    }
    /**
     * Held in a field so onActivityResult can hand the SDK result to the same listener that login
     * started with.
     */
    private var listener: IUiListener? = null
    fun qqLogin(activity: Activity) {
        // Without the QQ client, the screen closes at once with a toast.
        if (!isQQClientAvailable(activity)) {
            "您还未安装QQ客户端！".showRoundToast(activity)
            "您还未安装QQ客户端！".logD()
            finish()
            return
        }
        var mTencent = Tencent.createInstance(
            "YOUR_QQ_APP_ID",
            App.CONTEXT
        )
        listener = object : IUiListener {
            override fun onComplete(o: Any?) {
                // The raw login response is parsed as JSON; its open ID and token, with expires_in
                // as a string, are set on the Tencent instance before the user-info request reads
                // its token.
                var data = Gson().fromJson(o.toString(), QQLoginResultData::class.java)
                mTencent?.setOpenId(data.openid)
                mTencent?.setAccessToken(data.access_token, data.expires_in.toString())
                mViewModel?.showLoadingData?.postValue(true)
                var userInfo = com.tencent.connect.UserInfo(
                    this@OtherLoginLodingActivity,
                    mTencent?.getQQToken()
                )
                // A second request fetches the QQ profile; only after it completes is the backend
                // login called, so the avatar, nickname and gender go along with the token.
                userInfo?.getUserInfo(object : IUiListener {
                    override fun onComplete(result: Any?) {
                        var qqUserInfo = Gson().fromJson(result.toString(), QQUserInfo::class.java)
                        "qq登录回调:${qqUserInfo}".logD()
                        UserInfo.userPic = qqUserInfo.figureurl.toString()
                        UserInfo.userNick = qqUserInfo.nickname.toString()
                         mViewModel?.QQLogin(
                            data.access_token.toString(),
                            UpdateQQData(
                                qqUserInfo.figureurl.toString(),
                                qqUserInfo.nickname.toString(),
                                qqUserInfo.gender.toString(),
                                 UserInfo.userId
                            ), activity
                        )
                    }

                    // Profile failure and cancel both clear loading and post to unKnowException,
                    // whose observer toasts the message and finishes as well.
                    override fun onError(e: UiError?) {
                         mViewModel?.showLoadingData?.postValue(false)
                         mViewModel?.unKnowException?.postValue(Throwable("登录失败"))
                        finish()
                    }

                    override fun onCancel() {
                         mViewModel?.showLoadingData?.postValue(false)
                         mViewModel?.unKnowException?.postValue(Throwable("取消登录"))
                        finish()
                    }

                })

            }

            // Failures in the first login step only log and close, with no toast.
            override fun onError(e: UiError?) {
                "login onError".logD()
                finish()
            }

            override fun onCancel() {
                "login onCancel".logD()
                finish()
            }
        }
        if (mTencent != null) {
            mTencent.login(
                activity,
                "all", listener
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding lets the Tencent SDK deliver the QQ login result to listener; it is skipped
        // when QQ login never started.
        listener?.let { Tencent.onActivityResultData(requestCode, resultCode, data, it) }
        /**
         * 当未绑定手机号时
         */
        if (requestCode == mViewModel.REQ_BIND_PHONE) {
            // A successful bind-phone return is handled like a login success and also records a
            // registration channel activation; otherwise the phone is reported as unbound.
            if (resultCode == Activity.RESULT_OK) {
                UserInfo.isLogin = true
                addBuriedPointEvent("login_result_suc")
                addChannelActive(ChannelData.TYPE_REG)
                setResult(Activity.RESULT_OK)
                finish()
                OneKeyLoginManager.getInstance().finishAuthActivity()
            } else {
                toastSafe( "手机号未绑定")
                addBuriedPointEvent("login_result_fail_errorcode","手机号未绑定")
                finish()
            }
        }

    }
}
