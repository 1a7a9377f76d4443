/*
 * Suspends while the pager jumps, without animation, to page index 1.
 */
package com.talnono.gamevpn.ui.screen

import com.google.accompanist.pager.PagerState

suspend fun scrollToPage1(pagerState: PagerState) {
    pagerState.scrollToPage(1)
}
