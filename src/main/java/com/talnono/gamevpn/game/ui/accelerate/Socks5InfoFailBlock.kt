/*
 * Forwards a SOCKS5 info failure to the outer request block's optional onGetInfoFail callback.
 */
package com.talnono.gamevpn.game.ui.accelerate

private class Socks5InfoFailBlock(private val outer: Socks5InfoRequestBlock) {
    operator fun invoke() {
        outer.onGetInfoFail?.invoke()
    }
}
