/*
 * Loads game details by id and, on a YResult.Success, writes the data into gameSize for the caller
 * to read; a failure or exception leaves gameSize unchanged, and only exceptions are logged.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.GameDetailResp
import com.talnono.gamevpn.util.logError
import kotlin.jvm.internal.Ref

suspend fun TalnonoMainViewModel.loadGameDetailResultAction(
    gid: Int,
    gameSize: Ref.ObjectRef<GameDetailResp?>
) {
    try {
        apiService.getGameDetail(gid)?.let {
            if (it is YResult.Success) {
                gameSize.element = it.data
            } else if (it is YResult.Failure) {
                it.exception.message
            }
        }
    } catch (exception: Exception) {
        logError("err : " + exception.message)
    }
}
