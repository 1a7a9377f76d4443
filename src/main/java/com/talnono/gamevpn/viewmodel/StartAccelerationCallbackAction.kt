package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.ServerData

/**
 * Callback path; same accBtnClick call as the direct start.
 */
suspend fun StartAccelerationCallbackAction(data: ServerData,model: AccViewModel) {
    accBtnClick(data, model)
}
