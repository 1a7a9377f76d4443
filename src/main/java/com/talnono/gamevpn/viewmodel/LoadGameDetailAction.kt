/*
 * Fetches game details by id through getGameDetailV2 and passes the response to
 * checkResultCoroutine, whose callback hands the data to loadScreenshotSizeAction; a null response
 * returns early and exceptions are only logged.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.GameDetailDataV2
import com.talnono.gamevpn.util.checkResultCoroutine
import com.talnono.gamevpn.util.logError
import kotlin.jvm.internal.Ref

suspend fun TalnonoMainViewModel.loadGameDetailAction(
    gid: Int,
    gameInfo: Ref.ObjectRef<GameDetailDataV2?>
) {
    try {
        val it = apiService.getGameDetailV2(gid.toString()) ?: return
        checkResultCoroutine(it) { it1 -> loadScreenshotSizeAction(gameInfo, it1) }
    } catch (exception: Exception) {
        logError("err : " + exception.message)
    }

}
