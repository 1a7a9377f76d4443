/*
 * Calls nameAuthCheck on the AccViewModel with false and a ChoosePayAliPayOrderAction built from
 * the UserCenterViewModel; the CoroutineScope it receives is not used.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.UserCenterViewModel

import kotlinx.coroutines.CoroutineScope

class ChoosePayAliPayAuthCheck(
    private val acViewModel: AccViewModel,
    private val viewModel: UserCenterViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        acViewModel.nameAuthCheck(false,ChoosePayAliPayOrderAction(viewModel))
    }
}
