/*
 * Reports SOCKS5 credentials to the outer request block once a lookup succeeds.
 */
package com.talnono.gamevpn.game.ui.accelerate

import kotlin.jvm.internal.Ref

private class Socks5InfoSuccessBlock(
    private val outer: Socks5InfoRequestBlock,
    private val username: Ref.ObjectRef<String>,
    private val pass: Ref.ObjectRef<String>
) {
    operator fun invoke() {
        // Both refs are read at call time, so values written after construction are delivered.
        outer.onGetInfoSucess(username.element, pass.element)
    }
}
