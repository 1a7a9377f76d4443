package com.talnono.gamevpn.ui.screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click callback for a finished draw, launching the prize task in the given scope.
 */
class PrizeDrawCallback(private val scope: CoroutineScope):((Int)->Unit)
{
    fun drawPrize(index:Int)
    {
        // The index is set synchronously, before prizeDrawTask(index) is launched.
        index.setSelectedIndex()
        scope.launch {
            prizeDrawTask(index)
        }
    }

    override fun invoke(p1: Int)
    {
        drawPrize(p1)
    }


}
