/*
 * Makes the same downloadClick call as the other download click entry points.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.db.DownLoadGameInfo
import com.talnono.gamevpn.mode.ServerData

fun GetAccBtnStrDownloadAction(info: DownLoadGameInfo, data: ServerData,model: AccViewModel) {
    downloadClick(info, data)
}
