/*
 * Marks the terms as accepted and closes the tips dialog. It then asks the view model to send a
 * code for the current phone, passing a page-advancing callback as onSuccess.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState
import com.talnono.gamevpn.viewmodel.LoginViewModel

class AgreeAndSendCodeAction(
    private val viewModel: LoginViewModel,
    private val showTipsDialog: MutableState<Boolean>,
    private val currentPage: MutableState<Int>
) : () -> Unit {

    override fun invoke() {
        viewModel.agreedToTerms.value = true
        showTipsDialog.value = false
        // The second parameter of sendCode keeps its default value
        viewModel.sendCode(
            viewModel.phone.value,
            onSuccess = IncrementPageAction(currentPage)
        )
    }
}
