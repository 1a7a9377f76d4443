package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.ServerData

/**
 * Callback path; same startAcceleration call as the direct start.
 */
suspend fun StartAccelerationCallbackAction(data: ServerData,model: AccViewModel) {
    startAcceleration(data, model)
}
