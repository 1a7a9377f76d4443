/*
 * Shows a download confirmation dialog with a game's icon, name, size and version, plus agree and
 * negative buttons, all taken from a nested Builder that build() hands to the dialog. onCreate
 * inflates the layout and calls initView, which binds each button to dismiss the dialog and then
 * run the stored callback, fills the text fields, and starts an asynchronous Coil load of the
 * icon. The bottom notice comes from bottomText as a SpannableString in which one phrase is
 * clickable and shows a toast.
 */
package com.talnono.gamevpn.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.showToast

class DownLoadInfoDialog : BaseDialog {

    var builder: Builder? = null
        private set

    constructor(context: Context) : super(context)

    constructor(builder: Builder, context: Context) : this(context) {
        this.builder = builder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.dialog_download_info, null)
        setContentView(view)
        initView(view)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun initView(view: View) {
        val ivGameIcon: ImageView = view.findViewById(R.id.iv_game_icon)
        val tvBottomText: TextView = view.findViewById(R.id.tv_Bottom_text)
        val tvGameSize: TextView = view.findViewById(R.id.tv_game_size)
        val tvGameName: TextView = view.findViewById(R.id.tv_game_name)
        val tvGameVersion: TextView = view.findViewById(R.id.tv_game_version)
        val tvAgree = view.findViewById<TextView>(R.id.tv_agree)
        val tvRefuse = view.findViewById<TextView>(R.id.tv_negative)
        tvAgree.click {
            dismiss()
            builder?.getAgreeClick() }
        tvRefuse.click {
            dismiss()
            builder?.getNegativeClick()
        }

        // LinkMovementMethod is what passes taps to the ClickableSpan; without it the span would
        // be drawn but would not react.
        tvBottomText.movementMethod = LinkMovementMethod.getInstance()
        tvBottomText.setText(bottomText(), TextView.BufferType.SPANNABLE)
        // A fully transparent highlight, so tapping the span leaves no selection colour on the
        // text.
        tvBottomText.highlightColor = Color.parseColor("#00000000")

        // The four lateinit game fields are read here, so each of them must be set on the Builder
        // before the dialog is shown, or reading it throws.
        builder?.let {
            val gameIcon = it.gameIcon
            val loader = Coil.imageLoader(ivGameIcon.context)
            val request = ImageRequest.Builder(ivGameIcon.context)
                .data(gameIcon)
                .target(ivGameIcon)
                .build()
            // The request runs in the background, so the icon appears once it has loaded, while
            // the text fields below are filled at once.
            loader.enqueue(request)
            tvGameSize.text = it.gameSize
            tvGameName.text = it.gameName
            tvGameVersion.text = it.gameVersion
            setCancelable(it.getCancelAble())
            setCanceledOnTouchOutside(it.getCancelAble())
        }
    }
    private fun bottomText(): SpannableString {
        val text = SpannableString("下载资源来自第三方提供，若该资源侵犯了您的合法权益或违反相关规定，请点击举报，我们会尽快与您联系并处理该问题。")
        // pos marks the start of the clickable phrase; the span set below covers pos up to pos +
        // 4, the four characters of that phrase.
        val pos = text.indexOf("点击举报", 0, false)
        if (pos + 4 > text.length) return text
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                "已提交举报，感谢您的反馈".showToast(context)
            }
            override fun updateDrawState(ds: TextPaint) {
                // Only the colour is set and super is not called, so the phrase is drawn without
                // the default link underline.
                ds.color = Color.parseColor("#FF34CDDE")
            }
        }, pos, pos + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return text
    }

    class Builder {
        private var agreeBtn: (()->Unit)? = null
        lateinit var context:Context
        lateinit var gameIcon: String
        lateinit var gameName: String
        lateinit var gameSize: String
        lateinit var gameVersion: String
        private var negativeBtn: (()->Unit)? = null
        /**
         * Has no setter, so getCancelAble always returns true and the dialog can be cancelled by
         * back press or outside touch.
         */
        private var cancelAble = true

        fun getCancelAble(): Boolean {
            return cancelAble
        }

        fun setNegativeBtn(negativeBtn: (()->Unit)?) {
            this.negativeBtn = negativeBtn
        }

        fun setAgreeBtn(agreeBtn: (()->Unit)?) {
            this.agreeBtn = agreeBtn
        }

        /**
         * Returns null when no callback was set, otherwise the Unit result of running it.
         */
        fun getAgreeClick(): Unit? {
            return agreeBtn?.invoke()
        }

        fun getNegativeClick(): Unit? {
            return negativeBtn?.invoke()
        }


        fun build():DownLoadInfoDialog{
            return DownLoadInfoDialog(this, context)
        }
    }
}
