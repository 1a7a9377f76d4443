/*
 * Jumps the shared pagerState to page 0 without animation, suspending until done.
 */
package com.talnono.gamevpn.ui

import com.google.accompanist.pager.ExperimentalPagerApi
import com.talnono.gamevpn.viewmodel.pagerState

@OptIn(ExperimentalPagerApi::class)
suspend fun scrollPagerToFirstPage() {
    pagerState.scrollToPage(0)
}
