/*
 * Runs the login screen: it reads the phone number and SMS code, and every login route is held
 * back until the agreement toggle (the selected state of imgBtnAllow) is on. SMS sending, phone
 * login, WeChat and Alipay login are handed to LoginViewModel, while QQ login runs here through
 * the Tencent SDK and then passes the token to the view model. Results come back through LiveData
 * observed in startObserve; on success the screen sets RESULT_OK, finishes and also closes the
 * OneKeyLoginManager auth screen. onActivityResult forwards SDK results to the stored QQ listener
 * and handles the bind-phone request the same way as a successful login.
 */
package com.talnono.gamevpn.game.ui.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.KeyboardUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.google.gson.Gson
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.talnono.gamevpn.App
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.model.ChannelData
import com.talnono.gamevpn.game.model.QQLoginResultData
import com.talnono.gamevpn.game.model.QQUserInfo
import com.talnono.gamevpn.game.model.UpdateQQData
import com.talnono.gamevpn.game.ui.user.WebTextActivity
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.addChannelActive
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.isQQClientAvailable
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.setDebounceClickListener
import com.talnono.gamevpn.game.utils.showRoundToast
import com.talnono.gamevpn.game.utils.toastSafe
import com.cc.ktx_ext_base.ext.loge
import kotlinx.android.synthetic.main.activity_login.*

import kotlin.Pair

class LoginActivity : BaseGameVMActivity<LoginViewModel>() {
    override fun providerVMClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun getLayoutRes(): Int = R.layout.activity_login

    override fun initDatas() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
    /**
     * Keeps the latest QQ login callback so onActivityResult can pass the SDK's result to it; it
     * stays null until qqLogin gets past the QQ client check, and until then forwarding is
     * skipped.
     */
    private var listener: IUiListener? = null

    /**
     * The same message is both logged and shown as a toast; when the throwable has no message,
     * nothing is shown.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        e.message?.let { it.loge() }
        e.message?.let { it.showRoundToast(this) }
    }

    override fun initViews() {
        addBuriedPointEvent("login_show")
        setToolBarTitle("")
        setProgressTitle("正在登录")
        // The back icon is tinted with normal_black using SRC_ATOP, so the drawable keeps its
        // shape but takes that color; the !! throws if the drawable cannot be loaded.
        val loadingDrawable = ContextCompat.getDrawable(this!!,
            R.drawable.abc_ic_ab_back_material
        )!!
        loadingDrawable.setColorFilter(getColor(R.color.normal_black), PorterDuff.Mode.SRC_ATOP)
        ivBack.setImageDrawable(loadingDrawable)
        ivBack.click {
            finish()
        }
        // The ClickableSpans from bottomText only get taps with LinkMovementMethod set, and the
        // fully transparent highlight color hides the tap highlight.
        tvTextTems.movementMethod = LinkMovementMethod.getInstance()
        tvTextTems.highlightColor = Color.parseColor("#00000000")
        tvTextTems.setText(bottomText(), TextView.BufferType.SPANNABLE)
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Confirm is enabled only while the phone field is non-empty; the code field is
                // not checked here.
                tvConfirm.isEnabled = s.toString().isNotEmpty()
            }
        })

        etPhone.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Each field's icon shows its focus through its selected state.
                imageView8.isSelected = hasFocus
            }
        })
        etInputCode.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                imageView9.isSelected = hasFocus
            }
        })
        // The agreement starts unchecked, and the confirm, WeChat, Alipay and QQ handlers each
        // return early with a toast while it stays unchecked.
        imgBtnAllow.isSelected =false
        imgBtnAllow.click {
            imgBtnAllow.isSelected = !imgBtnAllow.isSelected
        }
        tvSendCode.setDebounceClickListener {
            mViewModel.code = etInputCode.text.toString()
            mViewModel.phone = etPhone.text.toString()
            // Any input of 11 or more characters passes, so a longer number is also sent; for
            // example "1380000" (7 characters) gets the toast instead.
            if(!mViewModel.phone.isEmpty() && (mViewModel.phone.length>=11)) {
                // The button is disabled and relabeled before the request; the view model receives
                // the TextView, and the countdown starts in the sendCodeData observer.
                tvSendCode.isClickable =false
                tvSendCode.text ="发送中.."
                mViewModel.sendCode(tvSendCode)
            }else{
                "请正确输入手机号码".showRoundToast(this)
            }
        }
        tvConfirm.setDebounceClickListener {
            "点击登录".logD()
            // The keyboard is hidden first on this path only, and the toast then asks the user to
            // accept the agreements.
            if(!imgBtnAllow.isSelected){
                KeyboardUtils.hideSoftInput(this)
                "请阅读并同意《用户协议》及《隐私政策》".showRoundToast(this)
                return@setDebounceClickListener
            }
            // Phone and code are read again at tap time, so edits made after sending the code are
            // used.
            mViewModel.code = etInputCode.text.toString()
            mViewModel.phone = etPhone.text.toString()
            mViewModel.login(this)
        }
        ivWechat.click {

            if (!imgBtnAllow.isSelected) {
                "请阅读并同意《用户协议》及《隐私政策》".showRoundToast(this)
                return@click
            }
            addBuriedPointEvent( "login_click_wechat")
            mViewModel.wxLogin(this)
        }
        ivAli.click {

            if(!imgBtnAllow.isSelected){
                "请阅读并同意《用户协议》及《隐私政策》".showRoundToast(this)
                return@click
            }
            addBuriedPointEvent( "login_click_ali")
            mViewModel.aliLogin(this)
        }
        ivQQ.click {

            if(!imgBtnAllow.isSelected){
                "请阅读并同意《用户协议》及《隐私政策》".showRoundToast(this)
                return@click
            }
            addBuriedPointEvent( "login_click_QQ")
            qqLogin(this)
        }
    }

    /**
     * Every finish skips the exit animation and records "login_click_back", including the finish
     * after a successful login.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0,0)
        addBuriedPointEvent( "login_click_back")
    }


    override fun startObserve() {
        super.startObserve()
        // Each emission toasts success and starts the SMS timer on tvSendCode; the Boolean value
        // itself is not read.
        mViewModel.sendCodeData.observe(this, Observer<Boolean>{
            toastSafe("验证码发送成功！")
            mViewModel.setSmsCodeTime(tvSendCode)
        })
        // The pair is (message, success flag); the message is shown in both cases and is also sent
        // as the failure event's extra value.
        LoginViewModel.loginDataResult.observeInActivity(this, Observer<Pair<String,Boolean>>{
            if(it.second){
                //登录成功
                UserInfo.isLogin = true
                toastSafe(it.first)
                addBuriedPointEvent( "login_result_suc")
                addChannelActive(ChannelData.TYPE_REG)
                setResult(Activity.RESULT_OK)
                finish()
                // The one-key auth screen is closed after this one, so both leave the stack on
                // success.
                OneKeyLoginManager.getInstance().finishAuthActivity()
            }else{
                toastSafe(it.first)
                addBuriedPointEvent( "login_result_fail_errorcode",it.first)
            }
        })
        // The pair is (status text, payload); only a status exactly equal to "登录成功" goes on to
        // weChatLogin with the payload, and any other text is shown as a toast.
        LoginViewModel.wxDataResult.observeInActivity(this, Observer<Pair<String,String>>{
            when(it.first){
                "登录成功"->{
                    //登录成功
                    mViewModel.weChatLogin(it.second,this)
                }else -> {
                    toastSafe(it.first)
                }
            }

        })
    }
    fun qqLogin(activity :Activity) {
        // Without the QQ client installed, the method returns before creating a Tencent instance
        // or a listener, so the listener field keeps its earlier value.
        if (!isQQClientAvailable(activity)) {
            "您还未安装QQ客户端！".showRoundToast(activity)
            "您还未安装QQ客户端！".logD()
            return
        }
        // A new Tencent instance is created on every call, and the callbacks below capture this
        // local instance.
        val mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", App.CONTEXT)
     val  listener = object : IUiListener {
            // The first response is parsed with Gson for openid, access token and expiry, which
            // are set on mTencent so its qqToken is authorized for the user info request.
            override fun onComplete(response: Any?) {
                // 拿到openid
                val qqLoginResultData: QQLoginResultData =
                    Gson().fromJson(
                        response.toString(),
                        QQLoginResultData::class.java
                    )
                mTencent!!.openId = qqLoginResultData.openid
                mTencent!!.setAccessToken(
                    qqLoginResultData.access_token, qqLoginResultData.expires_in.toString()
                )
                // Loading is shown here and hidden in this code only when the user info request
                // fails or is cancelled; on success, QQLogin takes over.
                mViewModel.showLoadingData.postValue(true)
                com.tencent.connect.UserInfo(this@LoginActivity, mTencent!!.qqToken).getUserInfo(object : IUiListener {
                  override  fun onComplete(response: Any?) {
                        //  QQ授权为你提供的用户 信息
                        val qqUserInfo: QQUserInfo= Gson().fromJson(
                            response.toString(),
                            QQUserInfo::class.java
                        )
                        "qq登录回调:$qqUserInfo".logD()



                        // Picture and nickname are saved to UserInfo before the server call, and
                        // UpdateQQData carries figure, nickname, gender and the current
                        // UserInfo.userId.
                        UserInfo.userPic = qqUserInfo.figureurl.toString()
                        UserInfo.userNick = qqUserInfo.nickname.toString()
                        mViewModel.QQLogin(qqLoginResultData.access_token.toString(), UpdateQQData(qqUserInfo.figureurl.toString(), qqUserInfo.nickname.toString(),qqUserInfo.gender.toString(), UserInfo.userId),activity)
                    }
                    override  fun onError(e: UiError) {
                        mViewModel.showLoadingData.postValue(false)
                    }
                    override  fun onCancel() {
                        mViewModel.showLoadingData.postValue(false)
                    }
                })
            }

            // Failure or cancel of the login step itself is only logged; no loading was shown yet.
            override  fun onError(e: UiError) {
                "login onError".logD()
            }

            override  fun onCancel() {
                "login onCancel".logD()
            }
        }
        // The local listener shadows the field, so it is copied into the field here for
        // onActivityResult to use.
        this.listener=listener
        if (mTencent != null)
            mTencent?.login(activity, "all", listener)
    }


    // Makes the two agreement titles inside the hint text clickable
    private fun bottomText(): SpannableString? {
        // The hint string is styled by fixed character positions, so the spans fit only if both
        // titles sit at those indices.
        val  s = resources.getString(R.string.loginhine)
        val spanString = SpannableString(s)
        // The first title covers indices 7 to 12 (end 13 exclusive) and is added only when the
        // text is longer than 13 characters; a 13-character string gets no span.
        if (13 < spanString.length)
            spanString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(this@LoginActivity, WebTextActivity::class.java)
                        intent.putExtra("title", "用户协议")
                        intent.putExtra("url", "https://www.app-site.example/html/service-agreement.html")
                        startActivity(intent)
                        this@LoginActivity.overridePendingTransition(R.anim.bottom_in, R.anim.stop)
                    }

                    // Both spans set only the text color, so link underlines are not drawn.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.setColor(Color.parseColor("#FFB636"))
                    }
                },
                7,
                13,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

        // The second title covers indices 14 to 19 and needs at least 20 characters, so a text of
        // 14 to 19 characters gets only the first link.
        if(20<=spanString.length){
            spanString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(this@LoginActivity, WebTextActivity::class.java)
                        intent.putExtra("title", "隐私政策")
                        intent.putExtra("url", "https://www.app-site.example/mobile/privacy-agreement.html")
                        startActivity(intent)
                        this@LoginActivity.overridePendingTransition(R.anim.bottom_in, R.anim.stop)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.setColor(Color.parseColor("#FFB636"))
                    }
                },
                14,
                20,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // The return type is nullable, but a SpannableString is always returned.
        return spanString
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The SDK gets each result and routes it to the stored listener, which is how the QQ
        // onComplete/onError/onCancel above are reached.
        listener?.let {
            Tencent.onActivityResultData(requestCode, resultCode, data, it)
        }
        // A RESULT_OK from the bind-phone screen repeats the success steps of the login observer,
        // except that UserInfo.isLogin is not set and no toast is shown here.
        if (mViewModel.REQ_BIND_PHONE == requestCode) {
            if (resultCode== RESULT_OK) {
                //登录成功
                addBuriedPointEvent( "login_result_suc")
                addChannelActive(ChannelData.TYPE_REG)
              setResult(RESULT_OK)
                finish()
                OneKeyLoginManager.getInstance().finishAuthActivity()
            }
        }
    }
}
