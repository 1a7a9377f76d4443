/*
 * Callback route for a download click; it makes the same downloadClick call as the direct click.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.db.DownLoadGameInfo
import com.talnono.gamevpn.mode.ServerData

fun DownloadClickCallbackAction(info: DownLoadGameInfo, data: ServerData,model: AccViewModel) {
    downloadClick(info, data)
}
