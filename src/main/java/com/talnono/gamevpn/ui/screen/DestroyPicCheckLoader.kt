/*
 * Loads url into view after switching to Dispatchers.Main, because WebView methods must be called
 * on the UI thread.
 */
package com.talnono.gamevpn.ui.screen

import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DestroyPicCheckLoader(view: WebView, url: String) {
    withContext(Dispatchers.Main) {
        view.loadUrl(url)
    }
}
