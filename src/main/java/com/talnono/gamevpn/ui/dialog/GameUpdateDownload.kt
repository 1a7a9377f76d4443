/*
 * Starts a download for the game in Dialog.dialogShowGame, branching on its download_mode. Mode 0
 * builds the record from the game's own URL, stores it, starts the service and closes the update
 * dialog right here. Any other mode, including a missing version, asks the view model for a CDN
 * URL for the package and hands it an AddDownloadGame to finish the same steps.
 */
package com.talnono.gamevpn.ui.dialog

import com.talnono.gamevpn.db.DownLoadGameInfo
import app.download.DownloadGame
import com.talnono.gamevpn.util.downLoadInfoDao
import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.viewmodel.DownloadViewModel

class GameUpdateDownload(private val viewModel: DownloadViewModel) : () -> Unit {
    override fun invoke() {
        if (Dialog.dialogShowGame?.game_version?.download_mode == 0) {
            "游戏已经添加到下载列表，请前往查看".toast()
            // Within this branch the mode is 0, so the ternaries always pick download_url and
            // empty header and suffix strings.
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
            downLoadInfoDao()?.insert(downLoadGameInfo)
            DownloadGame.instance.startService(downLoadGameInfo)
            Dialog.showGameUpdateDialog.value = false
        } else {
            // A null package becomes the string "null" via toString. AddDownloadGame reads
            // dialogShowGame again when called, so it must still hold this game then.
            viewModel.getCdnDownloadUrl(
                Dialog.dialogShowGame?.game_package.toString(),
                AddDownloadGame(viewModel)
            )
        }

    }

}
