package com.talnono.gamevpn.game.ui.user

/**
 * What a failed WebViewModel.verifyGameOrder request resets: the view model.
 */
internal class WebVerifyGameOrderErrorTarget(val viewModel: WebViewModel)
