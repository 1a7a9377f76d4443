/*
 * Shows a game tip dialog whose agree and cancel callbacks come from a Builder, and whose "don't
 * show again" image toggle decides UserInfo.gameShowGuide when either button is pressed. The
 * negativeCalled flag, shared by the cancel button, cancel listener and dismiss listener, makes
 * the negative callback run once per close, whichever way the dialog closes.
 */
package com.talnono.gamevpn.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.click

/**
 * 游戏弹窗提示
 */
class StartGameInfoDialog(context: Context) : BaseDialog(context) {
    /**
     * Stays null when the one-argument constructor is used; then no callback runs and the
     * cancelable settings are left at the dialog defaults.
     */
    var builder: Builder? = null
        private set
    /**
     * Set by the paths that already ran the negative callback, so the dismiss listener skips it;
     * reset on each dismiss for reuse.
     */
    private var negativeCalled = false

    constructor(builder: Builder, context: Context) : this(context) {
        this.builder = builder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = layoutInflater.inflate(R.layout.dialog_game_tip_layout, null)
        setContentView(inflate)
        initView(inflate)
        window?.setBackgroundDrawable(ColorDrawable(0))
    }

    private fun initView(view: View) {
        val tvAgree = view.findViewById<TextView>(R.id.tvAgree)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        val llDontTip = view.findViewById<LinearLayout>(R.id.llDontTip)
        val ivDontTip = findViewById<ImageView>(R.id.ivDontTip)
        ivDontTip.isSelected = false //是否不再显示提示
        // Does not close the dialog; the stored flag is the inverse of the toggle, so unselected
        // keeps the guide showing.
        tvAgree.click {
            builder?.getAgreeClick()
            val ivDontTip = findViewById<ImageView>(R.id.ivDontTip)
            UserInfo.gameShowGuide = !ivDontTip.isSelected
        }
        // The dismiss listener arrives through a posted message, so setting the flag after
        // dismiss() still stops a second negative call.
        tvCancel.click {
            dismiss()
            val ivDontTip = findViewById<ImageView>(R.id.ivDontTip)
            UserInfo.gameShowGuide = !ivDontTip.isSelected
            negativeCalled = true
            builder?.getNegativeClick()
        }
        llDontTip.click { ivDontTip.isSelected = !ivDontTip.isSelected }
        setOnCancelListener {
            negativeCalled = true
            builder?.getNegativeClick()
        }
        // Any close that did not pass through cancel, including one started by the agree callback,
        // runs the negative callback here.
        setOnDismissListener {
            if (!negativeCalled) builder?.getNegativeClick()
            negativeCalled = false
        }
        builder?.let {
            setCancelable(it.cancelAble)
            setCanceledOnTouchOutside(it.cancelAble)
        }
    }

    class Builder {
        lateinit var context: Context
        /**
         * Fixed at true, so built dialogs always close on back press and outside touch.
         */
        val cancelAble: Boolean = true
        private var agreeBtn: (() -> Unit)? = null
        private var negativeBtn: (() -> Unit)? = null

        fun setNegativeBtn(negativeBtn: (() -> Unit)?) {
            this.negativeBtn = negativeBtn
        }

        fun setAgreeBtn(agreeBtn: (() -> Unit)?) {
            this.agreeBtn = agreeBtn
        }

        fun getAgreeClick(): Unit? = agreeBtn?.invoke()
        fun getNegativeClick(): Unit? = negativeBtn?.invoke()
        /**
         * context must be assigned first, or the lateinit access throws.
         */
        fun build(): StartGameInfoDialog = StartGameInfoDialog(this, context)
    }
}
