/*
 * Suspending wrapper that runs showChooseService for one server item.
 */
package com.talnono.gamevpn.ui

import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.viewmodel.showChooseService

suspend fun chooseServiceTask(item: ServerData) {
    showChooseService(item)
}
