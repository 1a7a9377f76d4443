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
        // The index is set synchronously, before choujiang(index) is launched.
        setGiftData(index)
        scope.launch {
            choujiang(index)
        }
    }

    override fun invoke(p1: Int)
    {
        drawPrize(p1)
    }


}
