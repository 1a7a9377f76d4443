package com.talnono.gamevpn.game.ui.login

import android.app.Activity
import com.talnono.gamevpn.game.model.LoginResultData

/**
 * What LoginViewModel.bindPhone hands its results to: the screen, the view model, the login data
 * being completed and the success callback.
 */
class BindPhoneBlock(
    val activity: Activity,
    val viewModel: LoginViewModel,
    val data: LoginResultData?,
    val sucess: (() -> Unit)?
)
