package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.ServerData

/**
 * Retry makes the same accBtnClick call as a first start.
 */
suspend fun StartAccelerationRetryAction(data: ServerData,model: AccViewModel) {
    accBtnClick(data, model)
}
