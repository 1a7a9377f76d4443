/*
 * Lets a user bind a phone number to the login result passed in through the intent, but only after
 * ticking a consent toggle. The phone and code are read from the inputs into the view model, which
 * then sends the bind request with that login data; on success the screen returns RESULT_OK and
 * closes. Sending a code disables the send button and calls the view model; when sendCodeData
 * emits, startObserve hands the same button to setSmsCodeTime. The footer text gets clickable
 * spans that open the agreement pages.
 */
package com.talnono.gamevpn.game.ui.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.cc.ktx_ext_base.ext.loge
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.model.LoginResultData
import com.talnono.gamevpn.game.ui.user.WebTextActivity
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.setDebounceClickListener
import com.talnono.gamevpn.game.utils.showRoundToast
import com.talnono.gamevpn.game.utils.toastSafe

/**
 * 绑定手机号
 */
class BindPhoneActivity : BaseGameVMActivity<LoginViewModel>(true) {

    /**
     * Stays null if the starting intent has no "login" extra, and is then passed to bindPhone as
     * null.
     */
    var data: LoginResultData? = null
        private set

    override fun providerVMClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    /**
     * Logs the message only when present but always shows a toast; a null message is shown as the
     * text "null".
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        e.message?.let { it.loge() }
        toastSafe( e.message.toString())
    }

    override fun initViews() {
        setToolBarTitle("")
        setProgressTitle("正在绑定手机")

        data = intent.getParcelableExtra("login")

        "data:$data".logD()

        val tvTextTems = findViewById<TextView>(R.id.tvTextTems)
        //设置TextView可点击
        tvTextTems.movementMethod = LinkMovementMethod.getInstance()
        // The movement method is set before the text so the ClickableSpans from bottomText receive
        // taps.
        tvTextTems.setText(bottomText(), TextView.BufferType.SPANNABLE)
        // Confirm is enabled only while the phone field is non-empty; the code field is not
        // checked here.
        findViewById<EditText>(R.id.etPhone).doAfterTextChanged {
            findViewById<TextView>(R.id.tvConfirm).isEnabled = it.toString().isNotEmpty()
        }
        // Consent starts unselected, and each tap flips it; the confirm handler reads this
        // selected state as agreement.
        findViewById<ImageView>(R.id.imgBtnAllow).isSelected = false
        findViewById<ImageView>(R.id.imgBtnAllow).click {
            findViewById<ImageView>(R.id.imgBtnAllow).isSelected =
                !findViewById<ImageView>(R.id.imgBtnAllow).isSelected
        }
        findViewById<TextView>(R.id.tvConfirm).setDebounceClickListener {
            "绑定手机号".logD()
            // Without consent, asks the user to accept the user agreement and privacy policy, and
            // stops before the view model is touched.
            if (!findViewById<ImageView>(R.id.imgBtnAllow).isSelected) {
                "请阅读并同意《用户协议》及《隐私政策》".showRoundToast(this)
                return@setDebounceClickListener
            }
            // Both inputs are copied into the view model right before the request, so bindPhone
            // sees the current text.
            mViewModel.code = findViewById<EditText>(R.id.etInputCode).text.toString()
            mViewModel.phone = findViewById<EditText>(R.id.etPhone).text.toString()
            mViewModel.bindPhone(this, data) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        findViewById<TextView>(R.id.tvSendCode).setDebounceClickListener {
            mViewModel.code = findViewById<EditText>(R.id.etInputCode).text.toString()
            mViewModel.phone = findViewById<EditText>(R.id.etPhone).text.toString()
            // An empty phone only shows a toast; otherwise the button is made non-clickable with a
            // sending label, then passed to sendCode with the "bind_phone" tag.
            when (mViewModel.phone.isEmpty()) {
                true -> toastSafe("请输入手机号码")
                false -> {
                    val tvSendCode = findViewById<TextView>(R.id.tvSendCode)
                    tvSendCode.apply {
                        isClickable = false
                        text = "发送中.."
                    }
                    mViewModel.sendCode(tvSendCode, "bind_phone")
                }
            }
        }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.sendCodeData.observe(this) {
            toastSafe( "验证码发送成功！")
            mViewModel.setSmsCodeTime(findViewById(R.id.tvSendCode))
        }
    }

    private fun bottomText(): SpannableString {
        // The text comes from a raw resource id, and the spans below use fixed character offsets
        // into it.
        val spannableString = SpannableString(resources.getString(2131887189))
        // Adds the first span (offsets 7 to 12) only if the text is longer than 13 characters; a
        // 15-character text gets this span and then returns before the second one.
        if (13 < spannableString.length) {
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(p0: View) {
                    startActivity(
                        Intent(this@BindPhoneActivity, WebTextActivity::class.java).apply {
                            putExtra("title", "用户协议")
                            putExtra(
                                "url",
                                "https://www.accelerator.example/html/service-agreement.html"
                            )
                        })
                    overridePendingTransition(
                        R.anim.activity_left_in,
                        R.anim.activity_left_out
                    )
                }

                // Only sets the color without calling super, so the underline ClickableSpan draws
                // by default is left off.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#FFB636")
                }
            }, 7, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Texts shorter than 20 characters skip the second span, which ends at offset 20.
        if (20 > spannableString.length) {
            return spannableString
        }
        // Second span, offsets 14 to 19, opens the privacy policy page with the same transition.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                startActivity(
                    Intent(this@BindPhoneActivity, WebTextActivity::class.java).apply {
                        putExtra("title", "隐私政策")
                        putExtra(
                            "url",
                            "https://www.accelerator.example/mobile/privacy-agreement.html"
                        )
                    })
                overridePendingTransition(
                    R.anim.activity_left_in,
                    R.anim.activity_left_out
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FFB636")
            }
        }, 14, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_bind_phone
    }

    /**
     * Nothing to load here; all setup happens in initViews.
     */
    override fun initDatas() {
    }
}
