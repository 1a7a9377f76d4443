/*
 * Opens the link tapped in the dialog's title, using the same web view route as the body-text link
 * handler.
 */
package com.talnono.gamevpn.ui

import androidx.navigation.NavHostController
import com.talnono.gamevpn.util.logD
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class CommonDialogTitleLink(private val infoData: CommonDialogState,private val navController: NavHostController): (Int)->Unit {
    override fun invoke(it: Int) {
        "offset ： $it".logD()
        // Looks up annotations at exactly the tapped offset; only the first counts, and a missing
        // or empty URL is ignored.
        infoData.colorfulTitle.getStringAnnotations(it, it)
            .firstOrNull()?.let { range ->
                val url = range.item
                if(!url.isNullOrEmpty())
                    navController.navigate("webView/${URLEncoder.encode(url, StandardCharsets.UTF_8.toString())}/0") {
                        launchSingleTop = true
                    }

            }
    }
}
