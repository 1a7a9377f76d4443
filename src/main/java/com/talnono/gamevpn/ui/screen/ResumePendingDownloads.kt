/*
 * Resumes each listed download whose state is -1, 44 or 77. On mobile data without Wi-Fi, the
 * resume is stored as the mobile dialog's continue action. Otherwise it runs immediately. Null
 * lists and null entries are skipped.
 */
package com.talnono.gamevpn.ui.screen

import app.download.DownloadGameUtil
import com.blankj.utilcode.util.NetworkUtils
import com.talnono.gamevpn.db.DownLoadGameInfo
import ui.dialog.continueAction
import ui.dialog.showMobileDialog

/**
 * 继续下载
 */
fun ResumePendingDownloads(downloadList: List<DownLoadGameInfo?>?) {

    // This is the same network check as the download button; matching items resume only after the
    // mobile dialog's continue action.
    if (!NetworkUtils.isWifiAvailable() && NetworkUtils.isMobileData()) {

        if (downloadList != null) {
            if (downloadList.any { it?.downLoadState == -1 || it?.downLoadState == 77 || it?.downLoadState == 44 }) {
                // The lambda checks each item's state again when it runs, so it uses the states at
                // that moment.
                continueAction = {
                    downloadList.forEach { game ->
                        if (game != null && (game.downLoadState == -1 || game.downLoadState == 77 || game.downLoadState == 44)) {
                            DownloadGameUtil.resumeDownloadById(game.id)
                        }
                    }
                }
                showMobileDialog.value = true
                // Returning here stops the loop below from resuming before the user continues.
                return
            }
        }
    }

    // This is reached on Wi-Fi, without mobile data, or when nothing matched. For example, [state
    // 44, state 33, null] resumes only the first item.
    downloadList?.forEach { game ->
        if (game != null && (game.downLoadState == -1 || game.downLoadState == 77 || game.downLoadState == 44)) {
            DownloadGameUtil.resumeDownloadById(game.id)
        }
    }
}
