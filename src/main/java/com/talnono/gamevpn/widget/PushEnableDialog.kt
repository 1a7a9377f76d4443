/*
 * Shows a prompt with an agree text and a cancel icon. Each of them dismisses the dialog and then
 * runs a callback held by a Builder. Callers set the context and the callbacks on Builder, then
 * call build, which passes the builder to the secondary constructor. The builder lives only in a
 * field, so when it is null both controls just dismiss the dialog and cancelability stays at the
 * default.
 */
package com.talnono.gamevpn.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.logD

class PushEnableDialog(context: Context) : DialogFragment() {
    var builder: Builder? = null
        private set

    constructor(builder: Builder, context: Context) : this(context) {
        this.builder = builder
    }

    class Builder {
        lateinit var context: Context
        /**
         * Copied into isCancelable in initView; true lets back presses and outside touches close
         * the dialog.
         */
        var clickCancel = true
        private var negativeBtn: (() -> Unit)? = null
        private var agreeBtn: (() -> Unit)? = null

        fun setNegativeBtn(negativeBtn: (() -> Unit)?) {
            this.negativeBtn = negativeBtn
        }

        fun setAgreeBtn(agreeBtn: (() -> Unit)?) {
            this.agreeBtn = agreeBtn
        }

        /**
         * Returns null instead of failing when no callback was set.
         */
        fun getAgreeClick() = agreeBtn?.invoke()

        fun getNegativeClick() = negativeBtn?.invoke()

        /**
         * Reads the lateinit context, so it throws UninitializedPropertyAccessException unless
         * context was assigned first.
         */
        fun build(): PushEnableDialog {
            return PushEnableDialog(this, context)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_push_enable_ll, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sizes the window to wrap the inflated layout instead of keeping the dialog's default
        // width.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initView(view)
    }

    private fun initView(view: View) {
        "onCreate initView".logD()
        val tvAgree = view.findViewById<TextView>(R.id.tvAgree)
        val tvRefuse = view.findViewById<ImageView>(R.id.ivCancel)
        tvAgree.click {
            // Dismissal comes before the callback, so the callback runs while this dialog is
            // already closing.
            dismiss()
            builder?.getAgreeClick()
        }
        tvRefuse.click {
            dismiss()
            builder?.getNegativeClick()
        }
        builder?.let { this.isCancelable = it.clickCancel }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
