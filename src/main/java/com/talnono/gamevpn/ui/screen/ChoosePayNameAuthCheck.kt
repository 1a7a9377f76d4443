/*
 * Calls nameAuthCheck with false and a ChoosePayNavigate callback. When that callback gets result
 * 0 or 1001, it opens the payment web view through the given NavHostController.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavHostController

import com.talnono.gamevpn.viewmodel.AccViewModel

import kotlinx.coroutines.CoroutineScope

class ChoosePayNameAuthCheck(
    private val acViewModel: AccViewModel,
    private val navController: NavHostController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        acViewModel.nameAuthCheck(false,ChoosePayNavigate(navController))
    }
}
