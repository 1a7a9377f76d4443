package com.talnono.gamevpn.game.ui.accelerate

/**
 * The callbacks of AccelerateViewModel.getSocks5Info.
 */
class Socks5InfoRequestBlock(
    val onGetInfoSucess: (username: String, password: String) -> Unit,
    val onGetInfoFail: (() -> Unit)?
)
