package com.talnono.gamevpn.game.ui.user

/**
 * What WebViewModel.refresh reaches after the heartbeat: the web screen.
 */
internal class WebRefreshTarget(val activity: WebViewActivity)
