/*
 * A click handler that opens the tool entry shown on the pager's current page.
 */
package com.talnono.gamevpn.ui

import androidx.navigation.NavHostController
import com.google.accompanist.pager.PagerState
import com.talnono.gamevpn.mode.ToolDataV2
import com.talnono.gamevpn.util.gameToolItemClickV2

class TextFlipItemClick(private val data:List<ToolDataV2>,
                        private val pagerState: PagerState,
                        private val navController: NavHostController) : () -> Unit{
    override fun invoke() {
        // currentPage indexes data directly, so data needs at least as many entries as the pager
        // has pages.
        gameToolItemClickV2(data[pagerState.currentPage]!!,navController)
    }

}
