/*
 * Passes a download click for one game and server entry to downloadClick.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.db.DownLoadGameInfo
import com.talnono.gamevpn.mode.ServerData

fun DownloadClickAction(info: DownLoadGameInfo, data: ServerData,model: AccViewModel) {
    downloadClick(info, data)
}
