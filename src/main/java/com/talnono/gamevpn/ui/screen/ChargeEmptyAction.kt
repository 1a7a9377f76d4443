/*
 * A no-op zero-argument action for any slot that needs a Function0<Unit> callback.
 */
package com.talnono.gamevpn.ui.screen

object ChargeEmptyAction : Function0<Unit> {
    override fun invoke() {}
}
