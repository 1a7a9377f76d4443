/*
 * Click handler for the draw button. Invoking it calls tryDraw, which does nothing while
 * choujiangStart is true. Otherwise it asks the view model to draw with a PrizeDrawCallback bound
 * to scope, or shows a toast when no draws remain.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.LotteryTimesData
import com.talnono.gamevpn.util.showToast
import com.talnono.gamevpn.viewmodel.UserCenterViewModel
import kotlinx.coroutines.CoroutineScope

class LotteryClickAction(private val model:UserCenterViewModel,private val scope:CoroutineScope):(()->Unit)
{

    fun tryDraw()
    {
        val isDrawing= choujiangStart
        if (isDrawing)
        {
            return //正在抽奖中。。。。。。
        }
        else
        {
            val count= lotteryTimesState.value.lottery_cnt
            // Any nonzero lottery_cnt from lotteryTimesState allows a draw; only zero leads to the
            // toast.
            if (count!=0)
            {
                model.drawLottery(PrizeDrawCallback(scope))
            }
            else
            {
                showToast("请先获取抽奖次数")
            }
        }

    }
    override fun invoke() {
        tryDraw()
    }
}
