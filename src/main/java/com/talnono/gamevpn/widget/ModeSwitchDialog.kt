package com.talnono.gamevpn.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

/**
 * Loading dialog shown while the acceleration mode is being switched; it cannot be cancelled by
 * the user and is closed by the caller.
 */
class ModeSwitchDialog(context: Context) : BaseDialog(context) {

    private val loadingView = LoadingView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingView.setContentTitle("正在切换加速模式")
        setContentView(loadingView)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        loadingView.startLoading()
    }

    override fun dismiss() {
        loadingView.stopLoading()
        super.dismiss()
    }

    class Builder {
        private lateinit var context: Context

        fun setContext(context: Context) {
            this.context = context
        }

        fun build(): ModeSwitchDialog {
            return ModeSwitchDialog(context)
        }
    }
}
