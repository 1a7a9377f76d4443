/*
 * Click handler that launches NavigateToServerCoroutine on the Main dispatcher in the given scope,
 * so the suspend navigation and sheet calls run on the UI thread without blocking the caller.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavHostController
import com.talnono.gamevpn.mode.NsGameData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ServerSelectAction(
    private val scope: CoroutineScope,
    private val data: NsGameData,
    private val controller: NavHostController,
) : () -> Unit {
    override fun invoke() {
        launchNavigation()
    }

    fun launchNavigation() {
        scope.launch(Dispatchers.Main) {
            NavigateToServerCoroutine(data, controller).invoke()
        }
    }
}
