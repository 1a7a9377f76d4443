/*
 * Saves a selected game entry through the game-choice DAO from a coroutine.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.content.Context
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.utils.gameChooseDao

private class UpdateGameBlock(
    private val context: Context?,
    private val selectGame: HomeGameData
) {
    suspend operator fun invoke() {
        // A null context or null DAO skips the write silently, with no error raised.
        context?.gameChooseDao()?.update(selectGame)
    }
}
