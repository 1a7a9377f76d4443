/*
 * Hides the bottom sheet if it is flagged open, waits for it to close, then shows the service
 * chooser.
 */
package com.talnono.gamevpn.ui

import androidx.compose.material.ExperimentalMaterialApi
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.viewmodel.bs
import com.talnono.gamevpn.viewmodel.bsShow
import com.talnono.gamevpn.viewmodel.showChooseService

@OptIn(ExperimentalMaterialApi::class)
suspend fun hideSheetThenChooseService(item: ServerData) {
    if (bsShow.value) {
        // The flag drops before hide() suspends, so overlapping calls skip hiding.
        bsShow.value = false
        bs.hide()
    }
    showChooseService(item)
}
