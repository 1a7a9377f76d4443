package com.talnono.gamevpn.game.ui.login

import android.widget.TextView

/**
 * What LoginViewModel.sendCode hands its result to: the view model and the send button.
 */
class SendCodeBlock(val viewModel: LoginViewModel, val view: TextView)
