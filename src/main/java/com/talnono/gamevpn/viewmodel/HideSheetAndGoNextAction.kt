/*
 * Clears the loading flag and hides the sheet only while loading is set, then publishes the game
 * state for data.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.viewmodel.HomeViewState.isLoading
import com.talnono.gamevpn.viewmodel.HomeViewState.sheetState

suspend fun HideSheetAndGoNextAction(data: ServerData) {
    if (isLoading.value) {
        isLoading.value = false
        sheetState.hide()
    }
    publishGameState(data)
}
