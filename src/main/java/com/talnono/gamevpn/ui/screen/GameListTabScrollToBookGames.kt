/*
 * Jumps the pager without animation to zero-based page 2.
 */
package com.talnono.gamevpn.ui.screen

import com.google.accompanist.pager.PagerState

suspend fun gameListTabScrollToBookGames(
    pagerState: PagerState
) {
    pagerState.scrollToPage(2)
}
