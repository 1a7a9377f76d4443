/*
 * Shows HTML text in a lazy list item by hosting a TextView. The factory styles the view, and the
 * setter renders the HTML on each update.
 */
package com.talnono.gamevpn.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * 网页内容
 */
@Composable
fun LazyItemScope.HtmlTextItemContent(textColor:String,maxlines:Int?,html:String){

    val modifier = Modifier
        .fillMaxWidth()
    // Each remembered instance is reused across recompositions until its keys change.
    AndroidView(factory = remember(textColor,maxlines){
        HtmlTextViewFactory(textColor,maxlines)
    }, modifier= modifier, update = remember(html) { HtmlTextSetter(html) })
}
