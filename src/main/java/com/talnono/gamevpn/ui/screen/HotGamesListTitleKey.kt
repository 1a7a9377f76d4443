/*
 * Keys each hot-games column by its title converted to a string, so columns with equal titles get
 * equal keys.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.GameColumRespData

internal object HotGamesListTitleKey : (GameColumRespData) -> String {
    override fun invoke(item: GameColumRespData): String = item.title.toString()
}
