/*
 * Shows a delete-confirmation dialog configured by a Builder that holds the message, the cancel
 * policy and two optional callbacks. Each button dismisses the dialog and then runs its callback.
 * A dialog made through the primary constructor has no builder, so its buttons only dismiss it and
 * its message is set to null.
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

class DownLoadDeleteDialog(context: Context) : BaseDialog(context) {

    var builder: Builder? = null
        private set

    constructor(builder: Builder, context: Context) : this(context) {
        this.builder = builder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558490, null)
        setContentView(view)
        initView(view)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun initView(view: View) {
        val tvAgree = view.findViewById<TextView>(R.id.tvAgree)
        val tvRefuse = view.findViewById<TextView>(R.id.tvRefuse)
        val tvDeleteContent = view.findViewById<TextView>(R.id.tvDeleteContent)
        tvAgree.click {
            dismiss()
            // Reading agreeClick runs its getter, which invokes the stored lambda; nothing runs
            // when no callback was set.
            builder?.agreeClick
        }
        tvRefuse.click {
            dismiss()
            builder?.negativeClick
        }
        if (builder != null) {
            setCancelable(builder!!.cancelAble)
            setCanceledOnTouchOutside(builder!!.cancelAble)
        }
        tvDeleteContent.text = builder?.content
    }

    class Builder {
        /**
         * Must be set before build() is called, because reading an unset lateinit property throws.
         */
        lateinit var context: Context
        private var agreeBtn: (() -> Unit)? = null
        private var negativeBtn: (() -> Unit)? = null
        /**
         * Nothing in Builder changes this value, so every dialog built here can be dismissed with
         * the back button or by touching outside it.
         */
        var cancelAble = true
            private set
        var content = "确认删除下载任务吗"

        fun setAgreeBtn(agreeBtn: (() -> Unit)?) {
            this.agreeBtn = agreeBtn
        }

        fun setNegativeBtn(negativeBtn: (() -> Unit)?) {
            this.negativeBtn = negativeBtn
        }

        fun build(): DownLoadDeleteDialog {
            return DownLoadDeleteDialog(this, context)
        }

        val agreeClick
            get() = agreeBtn?.invoke()

        val negativeClick
            get() = negativeBtn?.invoke()
    }
}
