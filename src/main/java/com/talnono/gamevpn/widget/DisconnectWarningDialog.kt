/*
 * Shows a two-button warning dialog whose behaviour comes from a nested Builder, which stores the
 * agree and negative callbacks and the cancel flag and passes itself to the dialog in build().
 * When the dialog is shown, onCreate inflates the layout and calls initView, which wires each
 * button to dismiss the dialog and then run the matching stored callback. Cancelling by back press
 * and by outside touch both follow the Builder's flag.
 */
package com.talnono.gamevpn.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.click

class DisconnectWarningDialog : BaseDialog {

    /**
     * Stays null when the single-argument constructor is used; every use below is null-safe, so
     * the buttons of such a dialog only dismiss it.
     */
    var builder: Builder? = null
        private set

    constructor(context: Context) : super(context)

    constructor(builder: Builder, context: Context) : this(context) {
        this.builder = builder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.dialog_disconnect_warning, null)
        setContentView(view)
        initView(view)
        // Set after setContentView so the default window background is replaced and only the
        // layout's own background shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun initView(view: View) {
        val tvAgree = view.findViewById<TextView>(R.id.tv_agree)
        val tvRefuse = view.findViewById<TextView>(R.id.tv_negative)
        tvAgree.click {
            dismiss()
            builder?.getAgreeClick() }
        tvRefuse.click {
            dismiss()
            builder?.getNegativeClick()
        }
        builder?.let {
            setCancelable(it.getCancelAble())
            setCanceledOnTouchOutside(it.getCancelAble())
        }
    }

    class Builder {
        private var agreeBtn: (()->Unit)? = null
        /**
         * Must be assigned before build(), because build() reads it and an unset lateinit property
         * throws.
         */
        lateinit var context:Context
        private var negativeBtn: (()->Unit)? = null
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

        fun getAgreeClick(): Unit? {
            return agreeBtn?.invoke()
        }

        fun getNegativeClick(): Unit? {
            return negativeBtn?.invoke()
        }


        fun build():DisconnectWarningDialog{
            return DisconnectWarningDialog(this, context)
        }
    }
}
