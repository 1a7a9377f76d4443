/*
 * Turns the game stored in Dialog.dialogShowGame into a download record, saves it through the DAO,
 * starts the download service with it and hides the update dialog. GameUpdateDownload passes this
 * as the callback to getCdnDownloadUrl, so all viewModel fields are read when invoked, not when
 * constructed.
 */
package com.talnono.gamevpn.ui.dialog

import com.talnono.gamevpn.db.DownLoadGameInfo
import app.download.DownloadGame
import com.talnono.gamevpn.util.downLoadInfoDao
import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.viewmodel.DownloadViewModel

class AddDownloadGame(private val viewModel: DownloadViewModel) : () -> Unit {
    override fun invoke() {
        "游戏已经添加到下载列表，请前往查看".toast()
        // Example: with download_mode 0 the URL is the game's download_url and the header key,
        // value and suffix are ""; with mode 1 all four come from viewModel. A missing
        // version_number or mode becomes 0.
        val downLoadGameInfo = DownLoadGameInfo(
            Dialog.dialogShowGame?.game_id!!,
            Dialog.dialogShowGame?.game_name,
            Dialog.dialogShowGame?.game_icon,
            -1,
            11,
            if (Dialog.dialogShowGame?.game_version?.download_mode == 0) Dialog.dialogShowGame?.game_version?.download_url.toString() else viewModel.downloadUrl,
            0L,
            0L,
            Dialog.dialogShowGame?.game_package.toString(),
            Dialog.dialogShowGame?.game_version?.version_number ?: 0,
            Dialog.dialogShowGame?.game_version?.download_mode ?: 0,
            if (Dialog.dialogShowGame?.game_version?.download_mode == 1) viewModel.hKey else "",
            if (Dialog.dialogShowGame?.game_version?.download_mode == 1) viewModel.hValue else "",
            if (Dialog.dialogShowGame?.game_version?.download_mode == 1) viewModel.suffix else "",
            Dialog.dialogShowGame?.game_version?.version_name ?: ""
        )
        // If the DAO is null the insert is skipped, but the service still starts.
        downLoadInfoDao()?.insert(downLoadGameInfo)
        DownloadGame.instance.startService(downLoadGameInfo)
        Dialog.showGameUpdateDialog.value = false
    }

}
