package com.talnono.gamevpn.ui.screen

import com.google.accompanist.pager.PagerState

suspend fun gameListTabScrollToPage2(
    pagerState: PagerState
) {
    // Jumps to zero-based page 2, the third tab, without animating.
    pagerState.scrollToPage(2)
}
