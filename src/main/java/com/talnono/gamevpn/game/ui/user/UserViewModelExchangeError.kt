package com.talnono.gamevpn.game.ui.user

// Exchange failures are not handled here.
fun handleExchangeError(error: Throwable) {
}
