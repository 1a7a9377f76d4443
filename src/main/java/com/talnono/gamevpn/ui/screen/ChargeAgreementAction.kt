/*
 * Returns a handler that opens the webView route, passing an encoded page address and 0.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavHostController
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

fun chargeAgreementAction(
    navController: NavHostController,
): () -> Unit = {
    val encodedUrl = URLEncoder.encode("https://www.service.example/html/service-agreement.html", StandardCharsets.UTF_8.toString())
    navController.navigate("webView/$encodedUrl/0") {
        // Prevents a duplicate entry when that destination already tops the back stack.
        launchSingleTop = true
    }
}
