/*
 * Suspending pass-through that forwards the clicked item, its download info and the view model to
 * accListClickUpdate unchanged.
 */
package com.talnono.gamevpn.ui

import com.talnono.gamevpn.db.DownLoadGameInfo
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.accListClickUpdate

suspend fun accListClickUpdateAction(
    downLoadInfo: DownLoadGameInfo,
    item: ServerData,
    viewModel: AccViewModel
) {
    accListClickUpdate(downLoadInfo, item, viewModel)
}
