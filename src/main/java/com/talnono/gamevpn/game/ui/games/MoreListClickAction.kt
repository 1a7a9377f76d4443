/*
 * Opens the more-list screen for a home section with its title and id, using 0 for a null id.
 */
package com.talnono.gamevpn.game.ui.games

import com.talnono.gamevpn.game.model.HomeGamesListData

class MoreListClickAction(
    private val fragment: GamesRecommendFragment,
    private val item: HomeGamesListData
) : Function0<Unit> {
    override fun invoke() {
        fragment.goMoreListActivity(item.title, item.id ?: 0)
    }
}
