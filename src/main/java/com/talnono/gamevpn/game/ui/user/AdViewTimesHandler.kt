/*
 * Switches to the main dispatcher, then passes the response to the caller's callback through
 * adViewTimesMainBlock.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.model.AdViewTImesRespData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun adViewTimesHandler(time: (AdViewTImesRespData) -> Unit, data: AdViewTImesRespData) {
    withContext(Dispatchers.Main) {
        adViewTimesMainBlock(time, data)
    }
}
