/*
 * Hides the home bottom sheet, clears loading, then opens the web view route for the server's game
 * URL.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavHostController

import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.viewmodel.HomeViewState

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

internal class NavigateToWebView(
    private val controller: NavHostController,
    private val data: ServerData,
) {
    suspend operator fun invoke() {
        HomeViewState.sheetState.hide()
        HomeViewState.isLoading.value = false
        // URL-encoding keeps slashes in game_url from splitting the route path into extra
        // segments.
        val str: String = URLEncoder.encode(data.game_url, StandardCharsets.UTF_8.toString())
        controller.navigate("webView/${str}/5") { launchSingleTop = true }
    }
}
