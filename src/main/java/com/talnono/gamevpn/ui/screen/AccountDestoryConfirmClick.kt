/*
 * Confirm handler for account deletion: it asks the login view model to log out, giving it the
 * success and failure handlers below.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavHostController
import com.talnono.gamevpn.viewmodel.LoginViewModel
import kotlinx.coroutines.CoroutineScope

class AccountDestoryConfirmClick(
    private val viewModel: LoginViewModel,
    private val navController: NavHostController,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        // The failure handler is wrapped in a lambda that invokes the object, so the toast appears
        // only when that callback runs.
        viewModel.logOut(
            AccountDestoryDeleteSuccessClick(navController, scope),
            { AccountDestoryDeleteFailureClick() }
        )
    }
}
