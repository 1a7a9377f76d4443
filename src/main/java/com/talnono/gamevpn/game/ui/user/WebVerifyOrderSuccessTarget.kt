package com.talnono.gamevpn.game.ui.user

/**
 * What WebViewModel.verifyOrder reaches once the order is found: the view model and the callback.
 */
internal class WebVerifyOrderSuccessTarget(val viewModel: WebViewModel, val success: (() -> Unit)?)
