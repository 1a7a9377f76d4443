package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.ServerData

/**
 * Entry point for starting acceleration; passes straight through to startAcceleration.
 */
suspend fun StartAccelerationAction(data: ServerData,model: AccViewModel) {
    startAcceleration(data, model)
}
