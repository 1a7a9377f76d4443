/*
 * Lists games by name and package name, with app_version filled from Util.getVersionName() each
 * time an instance is built without one.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.talnono.gamevpn.game.utils.Util

@Keep
data class GamesApplyFor(
    val games: List<Games>,
    val app_version: String = Util.getVersionName()
) {
    data class Games(
        val game_name: String,
        val game_pkg_name: String
    )
}
