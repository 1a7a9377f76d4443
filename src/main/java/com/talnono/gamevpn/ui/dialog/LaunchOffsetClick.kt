/*
 * Click handler for Dialog.annotatedText that takes the first annotation covering the clicked
 * character offset and opens its value through the webView route.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.navigation.NavHostController
import com.talnono.gamevpn.util.logD
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class LaunchOffsetClick(private val navController: NavHostController) : (Int) -> Unit {
    override fun invoke(offset: Int) {

        logD("offset \uff1a $offset")
        Dialog.annotatedText.getStringAnnotations(
            start = offset,
            end = offset
        ).firstOrNull()?.item?.let {
            // An empty annotation value returns without navigating. Otherwise the value is
            // URL-encoded so its slashes stay inside one route segment.
            if (it == "") return
            navController.navigate(
                "webView/${
                    URLEncoder.encode(
                        it,
                        StandardCharsets.UTF_8.toString()
                    )
                }/0"
            ) {
                launchSingleTop = true
            }
        }

    }
}
