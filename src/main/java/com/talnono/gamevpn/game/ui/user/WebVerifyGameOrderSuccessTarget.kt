package com.talnono.gamevpn.game.ui.user

/**
 * What WebViewModel.verifyGameOrder reaches once the order is paid: the view model and the
 * callback.
 */
internal class WebVerifyGameOrderSuccessTarget(val viewModel: WebViewModel, val success: (() -> Unit)?)
