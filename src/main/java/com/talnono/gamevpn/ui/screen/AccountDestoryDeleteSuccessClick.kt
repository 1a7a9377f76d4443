/*
 * Success callback for account deletion: it shows a toast, resets app state, pops the current
 * screen and then stops the VPN service.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavHostController
import com.talnono.gamevpn.util.resetAppState
import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.viewmodel.stopVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AccountDestoryDeleteSuccessClick(
    private val navController: NavHostController,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        "注销成功".toast()
        resetAppState()
        navController.popBackStack()
        // The stop runs in a coroutine on the caller's scope instead of blocking the click.
        scope.launch {
            stopVpnService()
        }
    }
}
