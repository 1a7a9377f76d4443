package com.talnono.gamevpn.ui

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.delay

/**
 * Launches a new page turn, if there are any pages.
 *
 * @param key Toggled after the page turn to trigger the next one and other listeners
 */
suspend fun autoPageTurn(pagerState: PagerState,key:MutableState<Boolean>){
    delay(3000)
    //页码翻转
    val pageCount = pagerState.pageCount
    if (pageCount>0){
        // Wraps the last page back to the first: on page 2 of 3, (2+1)%3 = 0.
        val newIndex = (pagerState.currentPage+1)%pagerState.pageCount
        pagerState.animateScrollToPage(newIndex)
    }
    // Toggled even when there are no pages, so the loop keeps rescheduling.
    key.value = !key.value
}
