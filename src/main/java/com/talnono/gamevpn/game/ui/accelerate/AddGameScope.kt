package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.db.HomeGameData

/**
 * What AccelerateViewModel.addGame hands on once the game is stored: the game and its callback.
 */
class AddGameScope(val app: HomeGameData, val getData: (HomeGameData) -> Unit)
