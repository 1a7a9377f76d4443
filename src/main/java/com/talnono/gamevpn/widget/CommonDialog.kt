/*
 * Shows a centered dialog fragment whose title, icon, body text, button labels and colors, button
 * visibility and cancel behavior all come from an immutable Builder. The secondary constructor
 * supplies the Builder. With the no-arg constructor it stays null, and then initView applies no
 * settings and only wires the button clicks. onCreateView inflates the layout over a transparent
 * window background. onViewCreated then runs initView and only afterwards sets the window's
 * gravity and width. Each button click dismisses the dialog first and then calls the matching
 * listener read from the Builder at that moment.
 */
package com.talnono.gamevpn.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment

import com.cc.ktx_ext_base.ext.dp2px
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.click

class CommonDialog() : DialogFragment() {

    /**
     * Set only by the secondary constructor. When the fragment is created through the no-arg
     * constructor, as Android does when recreating fragments, this is null and the views keep
     * their layout defaults.
     */
    var builder: Builder? = null
        private set

    constructor(builder: Builder) : this() {
        this.builder = builder
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window background is made transparent so that only the inflated layout's own
        // background shows around the content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return inflater.inflate(R.layout.dialog_common, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView(view)

        // The width is the pixel value of dp2px(300). The attributes object is assigned back to
        // the window so the changed gravity and width take effect.
        dialog?.window?.attributes?.apply {
            gravity = Gravity.CENTER
            width = requireContext().dp2px(300)

            dialog?.window?.attributes = this
        }
    }

    private fun initView(contentView: View) {
        val tvTitle = contentView.findViewById<TextView>(R.id.tvTitle)
        val tvContent = contentView.findViewById<TextView>(R.id.tvContent)
        val tvPositive = contentView.findViewById<TextView>(R.id.tvPositive)
        val tvNegative = contentView.findViewById<TextView>(R.id.tvNegative)
        val vContentDeliver = contentView.findViewById<View>(R.id.vContentDeliver)
        val vBtnDeliver = contentView.findViewById<View>(R.id.vBtnDeliver)
        val ivIcon = contentView.findViewById<ImageView>(R.id.iv_icon)
        val bottomAddLayout = contentView.findViewById<LinearLayout>(R.id.bottom_add_layout)
        val contentLayout = contentView.findViewById<LinearLayout>(R.id.contentLayout)

        builder?.let {
            // A color of 0 means unset, so the layout's own text color is kept.
            // CommonDialogBuilder uses 0 as the contentColor default.
            if (it.contentColor != 0) {
                tvContent.setTextColor(it.contentColor)
            }
            if (it.positiveColor != 0) {
                tvPositive.setTextColor(it.positiveColor)
            }
            if (it.negativeColor != 0) {
                tvNegative.setTextColor(it.negativeColor)
            }
            // Styles the body text as a heading: 14 dip and bold.
            if (it.contentAsTitle) {
                tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                tvContent.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }

            // An icon replaces the title; with icon 0 the title is shown instead. The empty-title
            // check below runs afterwards, so an empty title hides tvTitle in both cases.
            if (it.icon != 0) {
                tvTitle.visibility = View.GONE
                ivIcon.visibility = View.VISIBLE

                ivIcon.setImageResource(it.icon)
            } else {
                tvTitle.visibility = View.VISIBLE
                ivIcon.visibility = View.GONE
            }

            if (it.title.isEmpty()) {
                tvTitle.visibility = View.GONE
            } else {
                tvTitle.text = it.title
            }

            // The spanned text is used only when the Builder holds spanned-content rules.
            // Otherwise the plain content string is shown.
            if (it.isNeedSBContent) {
                val spanned = builder?.buildSpanned()
                spanned?.let {
                    tvContent.text = spanned
                }
            } else {
                tvContent.text = it.content
            }


            tvPositive.text = it.positiveText
            tvNegative.text = it.negativeText

            // For example, showPositive true and showNegative false show the content divider and
            // tvPositive but hide the divider between the buttons. With both false, both dividers
            // and both buttons are hidden.
            vContentDeliver.isVisible = it.showPositive || it.showNegative
            vBtnDeliver.isVisible = it.showPositive && it.showNegative

            tvNegative.isVisible = it.showNegative
            tvPositive.isVisible = it.showPositive

            // A view can have only one parent. A view shared by dialogs built from the same Builder
            // is first detached from its earlier parent.
            if (builder?.bottomAddView != null) {
                (builder?.bottomAddView?.parent as? ViewGroup)?.removeView(builder?.bottomAddView)
                bottomAddLayout.addView(builder?.bottomAddView)
            }

            // contentLayout is cleared before the custom view is added, so that view becomes its
            // only child.
            if (builder?.contentView != null) {
                contentLayout.removeAllViews()
                (builder?.contentView?.parent as? ViewGroup)?.removeView(builder?.contentView)
                contentLayout.addView(builder?.contentView)
            }

            // clickCancel controls both cancelling by the back key and cancelling by a touch
            // outside the window.
            isCancelable = it.clickCancel
            dialog?.setCanceledOnTouchOutside(it.clickCancel)
        }

        // Dismissal happens before the listener runs. A null listener leaves a button that only
        // closes the dialog.
        tvNegative.click {
            dismiss()
            builder?.negativeClickListener?.onClick()
        }
        tvPositive.click {
            dismiss()
            builder?.positiveClickListener?.onClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called after the positive button has dismissed the dialog.
     */
    interface OnPositiveClickListener {
        fun onClick()
    }

    interface OnNegativeClickListener {
        fun onClick()
    }

    /**
     * Holds a fixed snapshot of the dialog settings. A 0 in contentColor, positiveColor,
     * negativeColor or icon means unset. Listeners are attached afterwards through chaining
     * setters that return this same Builder.
     */
    class Builder(
        val context: Context,
        val title: String,
        val content: String,
        val contentColor: Int,
        val contentAsTitle: Boolean,
        val positiveText: String,
        val positiveColor: Int,
        val negativeText: String,
        val negativeColor: Int,
        val icon: Int,
        val showPositive: Boolean,
        val showNegative: Boolean,
        val clickCancel: Boolean,
        val bottomAddView: View?,
        val contentView: View?
    ) {
        var positiveClickListener: OnPositiveClickListener? = null
            private set

        fun onPositiveClick(listener: OnPositiveClickListener): Builder {
            positiveClickListener = listener
            return this
        }

        var negativeClickListener: OnNegativeClickListener? = null
            private set

        fun onNegativeClick(listener: OnNegativeClickListener): Builder {
            negativeClickListener = listener
            return this
        }

        private val mSpannedContentRules: MutableList<SpannedContentEntity> = mutableListOf()

        /**
         * True once at least one rule is stored; initView then shows buildSpanned() instead of
         * content.
         */
        val isNeedSBContent: Boolean get() = mSpannedContentRules.size > 0

        fun buildSpanned(): Spanned {
            val sb = SpannableString(content)
            mSpannedContentRules.forEach {
                val sbEnd = it.getSbEnd()
                TODO()
            }
            return sb
        }

        abstract class SpannedContentEntity {

            fun getSbEnd(): Int {
                return 0
            }

        }

        /**
         * Each call creates a new fragment referencing this same Builder. A listener set on the
         * Builder later is therefore still seen by dialogs that were already built, because clicks
         * read it only when they happen.
         */
        fun build(): CommonDialog {
            val commonDialog = CommonDialog(this)

            return commonDialog;
        }
    }
}
