/*
 * Leaves the current screen, then animates the home pager. It goes to page 0 when downloadStep is
 * 1 and to page 1 for every other value.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavHostController
import com.talnono.gamevpn.viewmodel.DownloadViewModel
import com.talnono.gamevpn.viewmodel.HomeViewState

/**
 * 退出页面，并滚动到指定页面
 */
suspend fun PopBackAndScrollPager(nav: NavHostController, viewModel: DownloadViewModel){
    nav.popBackStack()
    HomeViewState.pagerState.animateScrollToPage(
        if (viewModel.downloadStep.value == 1) 0 else 1
    )
}
