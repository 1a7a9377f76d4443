/*
 * Turns a tap at a character offset in the dialog's body text into opening the tapped link in the
 * web view route.
 */
package com.talnono.gamevpn.ui

import androidx.navigation.NavHostController
import com.talnono.gamevpn.util.logD
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class CommonDialogContextLink(private val infoData: CommonDialogState,private val navController: NavHostController): (Int)->Unit {
    override fun invoke(it: Int) {
        "offset ： $it".logD()
        // Only the first annotation at exactly that offset counts; a tap with no annotation, or
        // one with an empty URL, does nothing.
        infoData.colorfulcontext.getStringAnnotations(it, it)
            .firstOrNull()?.let { range ->
                val url = range.item
                if(!url.isNullOrEmpty())
                    // The URL is encoded so that its slashes stay inside one route segment.
                    navController.navigate("webView/${URLEncoder.encode(url, StandardCharsets.UTF_8.toString())}/0") {
                        launchSingleTop = true
                    }

            }
    }
}
