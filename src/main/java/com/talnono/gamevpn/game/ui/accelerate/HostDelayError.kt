/*
 * Host delay fallback: sets nodePing to a fixed 40, then on the main dispatcher reports an empty
 * IP through finish.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.utils.TestSpeedUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HostDelayError(val finish: (ip: String) -> Unit) {
    suspend operator fun invoke() {
        TestSpeedUtil.nodePing = 40
        withContext(Dispatchers.Main) {
            HostDelayFinish(this@HostDelayError).invoke()
        }
    }
}
