/*
 * Renders an HTML string into a TextView as an AndroidView update callback.
 */
package com.talnono.gamevpn.ui

import android.widget.TextView
import androidx.core.text.HtmlCompat

class HtmlTextSetter(private val html:String):(TextView) -> Unit{
    override fun invoke(it:TextView){
        it.text= HtmlCompat.fromHtml(html,HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
