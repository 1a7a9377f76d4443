package com.talnono.gamevpn.game.ui.login

import android.app.Activity

/**
 * What LoginViewModel.login hands its result to: the view model and the screen.
 */
class LoginBlock(val viewModel: LoginViewModel, val activity: Activity)
