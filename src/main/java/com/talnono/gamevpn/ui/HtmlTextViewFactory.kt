/*
 * Builds the TextView for HTML content, with a parsed text color and an optional line limit.
 */
package com.talnono.gamevpn.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.ui.unit.dp

class HtmlTextViewFactory(private val textColor: String,private val maxlines:Int?) : (Context) -> TextView {
    override fun invoke(context: Context) = TextView(context).apply {
        // The dp number is passed as a plain float, so the TextView reads it as 14sp.
        textSize = 14.dp.value
        // Color.parseColor throws IllegalArgumentException for an unparseable color string.
        setTextColor(Color.parseColor(textColor))
        // When maxlines is null, the view gets no line limit and no ellipsis.
        maxlines?.also {
            setMaxLines(it)
            //设置省略位置结尾
            ellipsize = TextUtils.TruncateAt.END
        }
    }
}
