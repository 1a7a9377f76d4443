package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.ServerData

/**
 * Entry point for starting acceleration; passes straight through to accBtnClick.
 */
suspend fun StartAccelerationAction(data: ServerData,model: AccViewModel) {
    accBtnClick(data, model)
}
