/*
 * Handles the download button: it logs a tracking event, then builds a ServerData from the stored
 * record on the IO dispatcher. On mobile data without Wi-Fi, states -1, 44 and 77 are deferred
 * behind the mobile dialog; otherwise downloadClick runs at once on the main dispatcher.
 */
package com.talnono.gamevpn.ui.screen

import com.blankj.utilcode.util.NetworkUtils
import com.talnono.gamevpn.db.DownLoadGameInfo
import com.talnono.gamevpn.mode.GameVersion
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.util.trackEvent
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.downloadClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.dialog.continueAction
import ui.dialog.showMobileDialog

/**
 * 处理下载按钮点击事件
 */
suspend fun DownloadButtonClick(data: DownLoadGameInfo, viewModel: AccViewModel) {
    // The button label sent is 安装 when the state is 33, and 下载 for any other state.
    trackEvent(
        "APPGame_Down",
        mapOf(
            "gameID" to data.id.toString(),  "source" to "", "button" to if (data.downLoadState == 33) "安装" else "下载"
        )
    )

    withContext(Dispatchers.IO) {
        val data1 = ServerData(
            data.id,
            game_package = data.packageName,
            game_icon = "${data.gameIcon}",
            game_version = GameVersion(
                download_url = data.url,
                version_name = data.versionName,
                version_number = data.versionCode
            )
        )

        // Any other case runs now: Wi-Fi available, no mobile data, or a state outside -1, 44 and
        // 77 (for example 33).
        when {
            // When Wi-Fi is not available and mobile data is on and the state is 44, 77 or -1, the task
            // waits for the mobile dialog's continue action.
            !NetworkUtils.isWifiAvailable() && NetworkUtils.isMobileData() && (data.downLoadState == 44 || data.downLoadState == 77||data.downLoadState == -1) -> {
                // The stored action runs on whatever thread the dialog's continue action invokes
                // it from, not through the Main switch used below.
                continueAction = { downloadClick(data, data1) }
                showMobileDialog.value = true
            }
            else -> withContext(Dispatchers.Main) { downloadClick(data, data1) }
        }
    }
}
