/*
 * Exposes updateTransBall as a singleton () -> Unit, so it can be passed as a callback.
 */
package com.talnono.gamevpn

import com.talnono.gamevpn.viewmodel.updateTransBall

object UpdateTransBall:()->Unit {
    override fun invoke() {
        updateTransBall()
    }
}
