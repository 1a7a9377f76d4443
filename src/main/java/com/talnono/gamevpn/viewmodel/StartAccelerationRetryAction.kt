package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.ServerData

/**
 * Retry makes the same startAcceleration call as a first start.
 */
suspend fun StartAccelerationRetryAction(data: ServerData,model: AccViewModel) {
    startAcceleration(data, model)
}
