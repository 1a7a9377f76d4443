/*
 * Adapts a no-argument callback into a View.OnClickListener, so a title view runs that callback
 * when tapped.
 */
package com.talnono.gamevpn.game.ui.games

import android.view.View

class GamesRecommendGameListTitleClick(
    outFragment: GamesRecommendFragment,
    bigItem: Int?,
    goodType: String,
    private val  click:()->Unit
                                        ) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The clicked view is not passed on.
        click.invoke()
    }
}
