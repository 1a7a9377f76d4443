/*
 * Polling callback that ignores its handler and tick arguments and adds one to nsSpeedTime on each
 * call.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.util.PollingHandler

private object NsAccelerateSpeedTick : (PollingHandler, Int) -> Unit {
    override fun invoke(handler: PollingHandler, tick: Int) {
        nsSpeedTime.value = nsSpeedTime.value + 1
    }
}
