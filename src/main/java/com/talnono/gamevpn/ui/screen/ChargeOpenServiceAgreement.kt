/*
 * Opens the service agreement page through the webView route when invoked, so it can serve as a
 * click callback.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavHostController
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class ChargeOpenServiceAgreement(private val navController: NavHostController) :
    Function0<Unit> {
    override fun invoke() {
        // Percent-encoding keeps the URL's slashes inside one route argument; launchSingleTop
        // avoids a duplicate page on top.
        navController.navigate(
            "webView/${
                URLEncoder.encode(
                    "https://www.app-site.example/html/service-agreement.html",
                    StandardCharsets.UTF_8.toString()
                )
            }/0"
        ) { launchSingleTop = true }
    }
}
