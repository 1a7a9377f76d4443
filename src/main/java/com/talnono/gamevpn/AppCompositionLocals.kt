package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import ui.dialog.readInstallAppListTipsDialog

object AppCompositionLocals {
    val localNavController get() = LocalNavController
    fun localNavController() = LocalNavController

    /**
     * Shown by the home page while no installed game is known: it hosts the tip that asks leave
     * to read the installed-app list, which the game scans need.
     */
    @Composable
    fun LocalGamesEmptyContent() = readInstallAppListTipsDialog()
}
