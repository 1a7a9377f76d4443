package com.talnono.gamevpn.game.ui.login

import android.widget.TextView

/**
 * What a failed LoginViewModel.sendCode request resets: the view model and the send button.
 */
class SendCodeFailBlock(val viewModel: LoginViewModel, val view: TextView)
