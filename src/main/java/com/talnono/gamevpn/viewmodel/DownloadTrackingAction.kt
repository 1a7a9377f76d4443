/*
 * Logs a download event, labelled install when the task state is 33, then moves to the IO
 * dispatcher to route the task. If p0_2.S() is false, p0_2.N() is true and the state is 44, 77 or
 * -1, handleDownloadTask is held behind the mobile dialog; otherwise it runs on the main
 * dispatcher.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.db.DownLoadGameInfo
import com.talnono.gamevpn.mode.ServerData
import dialog.setContinueAction
import dialog.showMobileDialog
import com.talnono.gamevpn.util.trackEvent
import com.blankj.utilcode.util.p0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DownloadTrackingAction(data: ServerData?, source: String, info: DownLoadGameInfo?,model: AccViewModel) {
    // 埋点
    trackEvent("APPGame_Down", mapOf(
        "gameID" to "${data?.game_id}",
        "gameName" to "${data?.game_name}",
        "source" to "$source",
        "button" to if(info?.downLoadState == 33) "安装" else "下载"
    ))

    withContext(Dispatchers.IO) {
        DownloadDispatchAction(info, data,model)
    }
}

suspend fun DownloadDispatchAction(info: DownLoadGameInfo?, data: ServerData?,model: AccViewModel) {
    if (!p0_2.S() && p0_2.N() &&
        (info?.downLoadState == 44 || info?.downLoadState == 77 || info?.downLoadState == -1)
    ) {
        // The task is stored as the dialog's continue action rather than run now, and the return
        // skips the main-dispatcher path.
        setContinueAction { handleDownloadTask(info, data!!, model) }
        showMobileDialog.value  = true
        return
    }
    withContext(Dispatchers.Main) {
        PrepareDownloadAction(info, data,model)
    }
}

fun PrepareDownloadAction(info: DownLoadGameInfo?, data: ServerData?,model: AccViewModel) {
    // A null data fails here with NullPointerException, while info is passed on still nullable.
    handleDownloadTask(info, data!!, model)
}
