/*
 * Shows a centered agreement dialog with a transparent background. Its agree and refuse buttons
 * dismiss it and then call the listeners held by its Builder. Builder collects those listeners and
 * creates the fragment. View setup runs in onViewCreated, where the buttons are wired and the body
 * text gets two tappable, colored ranges. onStart sizes and centers the window once it exists.
 * Each tappable range logs an event and then opens a web page activity with a slide transition.
 */
package com.talnono.gamevpn.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.ui.user.WebTextActivity
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.logD

class InfoDialog() : DialogFragment() {

    /**
     * Null when the fragment comes from the no-argument constructor; then both buttons only
     * dismiss.
     */
    var builder: Builder? = null
        private set

    constructor(builder: Builder) : this() {
        this.builder = builder
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.bp_agreedialog, container, true)
    }

    override fun onStart() {
        super.onStart()
        // Repeated here because the window's layout attributes can be set once the dialog has
        // started; height wraps the content and the window sits centered.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        val params = dialog?.window?.attributes
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.CENTER
        dialog?.window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        "InfoInfo onDestroyonDestroyonDestroyonDestroyonDestroy".logD()
    }

    private fun initView(view: View) {
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val tvAgree = view.findViewById<TextView>(R.id.tv_agree)
        val tvRefuse = view.findViewById<TextView>(R.id.tv_refuse)
        // Dismisses first, then hands the choice to the builder's listener, if there is one.
        tvAgree.click {
            dismiss()
            builder?.agreeClickListener?.onClick()
        }
        tvRefuse.click {
            dismiss()
            builder?.negativeClickListener?.onClick()
        }

        tvContent.movementMethod = LinkMovementMethod.getInstance();//设置可点击
        tvContent.setText(bottomText(), TextView.BufferType.SPANNABLE)
        tvContent.highlightColor = Color.parseColor("#00000000");//设置背景色透明即可去除原有的点击高亮
        isCancelable = builder?.clickCancel == true
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Builds two back-to-back 13-character clickable ranges in the agreement string. If a range
     * would run past the end of the text, the text comes back with only the ranges set so far.
     */
    private fun bottomText(): SpannableString {
        val text = resources.getString(R.string.bp_agree_check_text)
        val spanString = SpannableString(text)
        // 跳过开头的“了解”，只让《...》部分可点击
        var startSelectionIndex = text.indexOf("了解《野豹游戏加速器隐私政策》") + 2
        var endSelectionIndex = startSelectionIndex + 13

        if (endSelectionIndex > spanString.length) {
            return spanString
        }
        val clickSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Event logging is skipped when there is no context.
                context?.let { it.addBuriedPointEvent("protocol_click_privacy") }
                startActivity(
                    Intent(requireActivity(), WebTextActivity::class.java).apply {
                        putExtra("title", "隐私政策")
                        putExtra(
                            "url",
                            "https://www.accel-app.example/mobile/privacy-agreement.html"
                        )
                    }
                )
                // Applied right after startActivity so it replaces the default animation for this
                // launch.
                requireActivity().overridePendingTransition(R.anim.hw_px_push_right_in, R.anim.hw_px_push_left_out)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Without a call to super the default link styling is not applied, so the range is
                // drawn only in this color.
                ds.color = Color.parseColor("#FFB636")
            }
        }
        spanString.setSpan(clickSpan1, startSelectionIndex, endSelectionIndex, SPAN_INCLUSIVE_EXCLUSIVE)
        // One character is left unlinked between the ranges; in the example above the second range
        // covers 20 up to 33.
        startSelectionIndex = endSelectionIndex + 1
        endSelectionIndex = startSelectionIndex + 13
        if (endSelectionIndex > spanString.length) {
            return spanString
        }
        val clickSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context?.let { it.addBuriedPointEvent("protocol_click_terms") }
                startActivity(
                    Intent(requireActivity(), WebTextActivity::class.java).apply {
                        putExtra("title", "使用条款")
                        putExtra("url", "https://www.accel-app.example/html/service-agreement.html")
                    }
                )
                requireActivity().overridePendingTransition(R.anim.hw_px_push_right_in, R.anim.hw_px_push_left_out)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FFB636")
            }
        }
        spanString.setSpan(clickSpan2, startSelectionIndex, endSelectionIndex, SPAN_INCLUSIVE_EXCLUSIVE)
        return spanString
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class Builder(
        val context: Context,
        val clickCancel: Boolean = false,
        tvTitleInfo: String = "",
        tvContetInfo: String = ""
    ) {

        var agreeClickListener: OnAgreeClickListener? = null
            private set
        /**
         * Each setter returns the same Builder so calls can be chained before build().
         */
        open fun onAgreeClick(agreeClickListener: OnAgreeClickListener): Builder {
            this.agreeClickListener = agreeClickListener
            return this
        }

        var negativeClickListener: OnNegativeClickListener? = null
            private set
        open fun onNegativeClick(negativeClickListener: OnNegativeClickListener): Builder {
            this.negativeClickListener = negativeClickListener
            return this
        }


        open fun build(): InfoDialog {
            // The fragment keeps this Builder and reads its listeners only when a button is
            // clicked.
            val dialogFragment = InfoDialog(this)
            return dialogFragment
        }
    }

    interface OnAgreeClickListener {
        fun onClick()
    }

    interface OnNegativeClickListener {
        fun onClick()
    }
}
