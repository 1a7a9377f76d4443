/*
 * Suspends while the pager jumps, without animation, to its first page.
 */
package com.talnono.gamevpn.ui.screen

import com.google.accompanist.pager.PagerState

suspend fun scrollToPage0(pagerState: PagerState) {
    pagerState.scrollToPage(0)
}
