/*
 * Acts as a callback that takes a result and a result code. On result 0 or 1001 it creates an
 * AliPay order and then hides bs; any other result does nothing.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.UserCenterViewModel
import com.talnono.gamevpn.viewmodel.bs

import kotlinx.coroutines.CoroutineScope

class ChoosePayAliPayOrderAction(private val viewModel: UserCenterViewModel) :
    suspend (CoroutineScope, Int, Int) -> Unit {
    /**
     * Only result selects the branch; resultCode is never read.
     */
    override suspend fun invoke(scope: CoroutineScope, result: Int, resultCode: Int) {
        when (result) {
            0 -> {
                viewModel.createAliPayOrder()
                bs.hide()
            }

            1001 -> {
                viewModel.createAliPayOrder()
                bs.hide()
            }

            else ->{

            }
        }
    }
}
