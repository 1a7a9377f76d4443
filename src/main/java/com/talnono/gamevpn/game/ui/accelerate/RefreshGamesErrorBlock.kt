/*
 * Error handler for a game-list refresh that falls back to publishing the unrefreshed list.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.games.HomeLiveData

private class RefreshGamesErrorBlock(private val rawData: List<HomeGameData>) {
    operator fun invoke(e: Throwable) {
        // The throwable is never inspected, so every failure posts the same original list.
        HomeLiveData.accelerateListData.postValue(rawData)
    }
}
