/*
 * Passes the response to the given callback unchanged, with no checks.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.model.AdViewTImesRespData

fun adViewTimesMainBlock(time: (AdViewTImesRespData) -> Unit, data: AdViewTImesRespData) {
    time(data)
}
