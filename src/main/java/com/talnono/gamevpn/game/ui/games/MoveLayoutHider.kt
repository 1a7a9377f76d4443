/*
 * Hides the fragment's MoveLayout when invoked, ignoring the view argument; because requireView
 * throws without a view, it must run while the fragment's view exists.
 */
package com.talnono.gamevpn.game.ui.games

import android.view.View
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.widget.MoveLayout

class MoveLayoutHider(
    private val owner: GamesRecommendFragment
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        owner.requireView().findViewById<MoveLayout>(
            R.id.moveLayout
        ).hide()
    }
}
