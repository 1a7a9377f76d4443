/*
 * Moves a banner pager forward one page after a three-second wait and logs an ad exposure for the
 * page it lands on. It then flips the key state, whatever happened before.
 */
package com.talnono.gamevpn.ui

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.talnono.gamevpn.mode.ActivityGetData
import com.talnono.gamevpn.util.addSensorsEvent
import com.talnono.gamevpn.viewmodel.isVip
import kotlinx.coroutines.delay

@OptIn(ExperimentalPagerApi::class)
suspend fun bannerPicViewAutoScroll(pagerState:PagerState,bannerData: List<ActivityGetData.Data>,key:MutableState<Boolean>){

    delay(3000)
    if(pagerState.pageCount>0){
            // Wraps past the last page: with 3 pages, page 2 goes to (2 + 1) % 3 = 0.
            val index = (pagerState.currentPage + 1) % (pagerState.pageCount)
            pagerState.animateScrollToPage(index)
            addSensorsEvent(
                "AdExposure", mapOf(
                    "is_vip" to  isVip.value.toString(),
                    "ad_id" to bannerData[pagerState.currentPage].id.toString()
                )
            )
    }
    // This also runs when the pager has no pages.
    key.value = !key.value
}
