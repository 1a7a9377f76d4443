/*
 * Shows a single-action download warning whose agree callback and cancel flag come from a nested
 * Builder; build() hands the Builder to the dialog. onCreate inflates the layout and calls
 * initView, where the agree button dismisses the dialog and then runs the stored callback, while
 * the close icon only dismisses it.
 */
package com.talnono.gamevpn.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.click

class DownLoadWarningDialog : BaseDialog {

    var builder: Builder? = null
        private set

    constructor(context: Context) : super(context)

    constructor(builder: Builder, context: Context) : this(context) {
        this.builder = builder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.dialog_download_warning, null)
        setContentView(view)
        initView(view)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun initView(view: View) {
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvAgree = view.findViewById<TextView>(R.id.tv_agree)
        tvAgree.click {
            dismiss()
            builder?.getAgreeClick()
        }
        // No Builder callback runs here, so closing through the icon is not reported to the
        // caller.
        ivClose.click {
            dismiss()
        }
        builder?.let {
            setCancelable(it.getCancelAble())
            setCanceledOnTouchOutside(it.getCancelAble())
        }
    }

    class Builder {
        private var agreeBtn: (() -> Unit)? = null
        /**
         * Must be assigned before build(), because build() reads it and an unset lateinit property
         * throws.
         */
        lateinit var context: Context
        private var cancelAble = true

        fun getCancelAble(): Boolean {
            return cancelAble
        }

        fun setAgreeBtn(agreeBtn: (() -> Unit)?) {
            this.agreeBtn = agreeBtn
        }

        fun getAgreeClick(): Unit? {
            return agreeBtn?.invoke()
        }

        fun build(): DownLoadWarningDialog {
            return DownLoadWarningDialog(this, context)
        }

        // The size is not used by this dialog.
        fun setGameSize(gameSize: String) {
        }
    }
}
