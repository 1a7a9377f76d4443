/*
 * Logs the entry's "url" and "showShare" arguments, then opens WebViewPage with them.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.WebViewPage
import com.talnono.gamevpn.util.logD

@Composable
fun WebViewRoute(backStackEntry: NavBackStackEntry) {
    val url = backStackEntry.arguments?.getString("url") ?: ""

    val shareType = backStackEntry.arguments?.getInt("showShare") ?: 0

    logD("shareType : $shareType")
    logD("url :$url")

    // The second argument is true only for 1 and the third is false only for 5, so the default 0
    // gives false, true.
    WebViewPage(url, shareType == 1, shareType != 5)
}
