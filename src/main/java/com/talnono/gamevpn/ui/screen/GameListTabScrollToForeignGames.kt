/*
 * Suspends while the pager jumps, without animation, to page index 4.
 */
package com.talnono.gamevpn.ui.screen

import com.google.accompanist.pager.PagerState

suspend fun gameListTabScrollToForeignGames(pagerState: PagerState) {
    pagerState.scrollToPage(4)
}
