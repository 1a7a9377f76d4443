/*
 * Stops a game download and removes its traces: the task is cancelled, its download folder and
 * file are deleted, and then the database record is either reset (the package is installed) or
 * deleted (it is not), before the dialog flag is flipped.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState
import app.download.DownloadGame
import app.download.DownloadGameUtil
import com.blankj.utilcode.util.FileUtils
import com.talnono.gamevpn.db.DownLoadGameInfo
import com.talnono.gamevpn.util.getDownGameInfoDao
import com.talnono.gamevpn.util.isPackageInstalled
import kotlinx.coroutines.delay

/**
 * 删除下载项
 */
suspend fun DeleteDownloadItem(
    data: DownLoadGameInfo, showDelDialog: MutableState<Boolean>, nowFileSize: MutableState<Long>, oldFileSize: MutableState<Long>) {

    DownloadGame.INSTANCE.cancelDownload(data.id)
    // The 200 ms pause puts the file deletions after the cancel call.
    delay(200)
    FileUtils.delete(
        FileUtils.getFileByPath(DownloadGameUtil.getGameDownloadDir(data.id))
    )
    FileUtils.delete(
        DownloadGameUtil.buildFilePath(data.id, data.url)
    )


    // An installed game keeps its record, reset to state -1 with zero progress, and the shown
    // sizes go to 0. If the DAO is null, neither update nor delete happens.
    if (isPackageInstalled(data.packageName)) {
        data.apply {
            downLoadState = -1
            currentSize = 0L
            downProgress = 0
        }
        getDownGameInfoDao()?.update(data)
        nowFileSize.value = 0L
        oldFileSize.value = 0L
    }else{
        getDownGameInfoDao()?.delete(data)
    }

    // This flips the flag rather than setting it to false.
    showDelDialog.value = !showDelDialog.value
}
