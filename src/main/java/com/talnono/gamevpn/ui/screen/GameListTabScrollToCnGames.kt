/*
 * Jumps the pager without animation to zero-based page 3.
 */
package com.talnono.gamevpn.ui.screen

import com.google.accompanist.pager.PagerState

suspend fun gameListTabScrollToCnGames(
    pagerState: PagerState
) {
    pagerState.scrollToPage(3)
}
