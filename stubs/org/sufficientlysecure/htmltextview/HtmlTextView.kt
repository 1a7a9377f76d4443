// Stand-in for html-textview's TextView (org.sufficientlysecure.htmltextview.HtmlTextView), written
// from UpdateDialog.kt: shows an HTML text, with images from the given getter.
package org.sufficientlysecure.htmltextview

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class HtmlTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    fun setHtml(html: String, imageGetter: Html.ImageGetter?) {
        text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null)
    }
}
