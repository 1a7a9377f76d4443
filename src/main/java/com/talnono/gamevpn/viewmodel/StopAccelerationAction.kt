/*
 * Stops acceleration for one server entry by delegating to stopAcceleration.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.ServerData

fun StopAccelerationAction(data: ServerData) {
    stopAcceleration(data)
}
