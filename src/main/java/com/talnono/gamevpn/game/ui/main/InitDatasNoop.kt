/*
 * A function object taking an Int that ignores it and does nothing.
 */
package com.talnono.gamevpn.game.ui.main

object InitDatasNoop : (Int) -> Unit {

    override fun invoke(it: Int) {

    }
}
