package com.talnono.gamevpn.game.ui.user

/**
 * Builds a new UserRepsitory on every call.
 */
internal object WebViewModelUserRepsitory2 : () -> UserRepsitory {
        override fun invoke() = UserRepsitory()
    }
