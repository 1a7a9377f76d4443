package com.talnono.gamevpn.ui

import com.talnono.gamevpn.viewmodel.pagerState

/**
 * Jumps to page 0 without animation, suspending until the scroll finishes.
 */
suspend fun scrollPagerToFirstPage() {
    pagerState.scrollToPage(0)
}
