/*
 * A dialog base whose show, dismiss and cancel catch any Exception thrown by the platform dialog
 * and log its text as a warning instead. Callers can invoke them without their own try blocks.
 */
package com.talnono.gamevpn.widget

import android.app.Dialog
import android.content.Context
import androidx.annotation.StyleRes
import com.cc.ktx_ext_base.ext.logw

private typealias superDialog = Dialog

/**
 * 防止调用出错
 */
abstract class BaseDialog : superDialog {
    constructor(context: Context) : super(context)

    constructor(context: Context, @StyleRes themeResId: Int) : super(context, themeResId)

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.toString().logw()
        }
    }

    override fun cancel() {
        try {
            super.cancel()
        } catch (e: Exception) {
            e.toString().logw()
        }
    }

    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
            e.toString().logw()
        }
    }
}
