/*
 * Login handler that starts the login flow through startLoginActivity with the nav controller,
 * then hides the dialog by clearing showDialog.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.talnono.gamevpn.util.startLoginActivity

class GologinLogin(
    private val navController: NavHostController,
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        startLoginActivity(navController)
        showDialog.value = false
    }
}
