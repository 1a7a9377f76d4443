/*
 * Observer of Int and String pairs that ignores every value it receives.
 */
package com.talnono.gamevpn.game.ui.games

import androidx.lifecycle.Observer

object EmptyPairObserver : Observer<Pair<Int, String>> {
    override fun onChanged(pair: Pair<Int, String>) {}
}
