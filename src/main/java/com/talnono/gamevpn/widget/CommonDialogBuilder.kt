/*
 * Collects dialog settings as mutable properties and turns them into a CommonDialog. build()
 * resolves the remaining defaults and copies the values into an immutable CommonDialog.Builder. It
 * then wraps the lambdas in click listeners, passes the Builder through any custom content
 * builders, and keeps the resulting dialog in commonDialog. The button colors are read from the
 * context's resources when this object is constructed.
 */
package com.talnono.gamevpn.widget

import android.content.Context
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.talnono.gamevpn.R

class CommonDialogBuilder(val context: Context) {

    var title: String = ""
    var content: String = ""
    var contentAsTitle: Boolean = false
    var positiveText: String = "确定"
    @ColorInt
    var positiveColor: Int = ContextCompat.getColor(context, R.color.colorPrimary)
    var negativeText: String = "取消"
    @ColorInt
    var negativeColor: Int = ContextCompat.getColor(context, R.color.black_text_color_99)
    /**
     * build() force-unwraps this value, so it must be non-null when build() is called.
     */
    var showPositive: Boolean? = true
    /**
     * Null means the choice is made in build(): the negative button is shown only when negativeBtn
     * is set.
     */
    var showNegative: Boolean? = null
    var clickCancel: Boolean = true
    var bottomAddView: View? = null
    var contentView: View? = null

    @ColorInt
    var contentColor: Int = 0
    @DrawableRes
    var icon: Int = 0

    var negativeBtn: (() -> Unit)? = null

    var positiveBtn: (() -> Unit)? = null

    private val customSBContentsV2 by lazy {
        arrayListOf<CustomSBContentBuilder>()
    }

    var commonDialog: CommonDialog? = null
        private set

    fun build(): CommonDialog {
        // The value is resolved only while it is null. After the first build it keeps the result,
        // so a later build uses it even if negativeBtn has changed.
        if (showNegative == null) {
            showNegative = negativeBtn != null
        }

        var builder = CommonDialog.Builder(
            context,
            title, content, contentColor,
            contentAsTitle, positiveText, positiveColor,
            negativeText, negativeColor, icon,
            showPositive!!, showNegative!!, clickCancel,
            bottomAddView, contentView
        )

        // The listeners read the current callbacks when clicked.
        if (negativeBtn != null) {
            builder.onNegativeClick(object : CommonDialog.OnNegativeClickListener {
                override fun onClick() {
                    negativeBtn?.invoke()
                }
            })
        }

        if (positiveBtn != null) {
            builder.onPositiveClick(object : CommonDialog.OnPositiveClickListener {
                override fun onClick() {
                    positiveBtn?.invoke()
                }
            })
        }

        // Each custom builder receives the current Builder, and its return value replaces it, in
        // list order.
        if (customSBContentsV2.isNotEmpty()) {
            customSBContentsV2.forEach {
                builder = it.build(builder)
            }
        }

        // Holds the most recently built dialog; every call to build replaces it.
        commonDialog = builder.build()

        return commonDialog!!
    }

    abstract class CustomSBContentBuilder {

        fun build(builder: CommonDialog.Builder): CommonDialog.Builder {
            TODO()
        }

    }

}
