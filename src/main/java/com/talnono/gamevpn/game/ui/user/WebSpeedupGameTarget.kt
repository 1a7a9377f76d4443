package com.talnono.gamevpn.game.ui.user

/**
 * What WebViewModel.speedupGame reaches once the game detail arrives: the web screen.
 */
internal class WebSpeedupGameTarget(val activity: WebViewActivity)
