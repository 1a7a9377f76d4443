/*
 * Jumps the shared pager, without animation, to the page whose index equals the banner list's
 * size.
 */
package app.accelerator

import com.google.accompanist.pager.PagerState
import com.talnono.gamevpn.mode.ActivityGetData
import kotlinx.coroutines.CoroutineScope

/**
 * 功能：无动画地滚动到索引等于列表长度的页的协程。
 */
internal class BannerScrollToLastCoroutine(
    private val pagerState: PagerState,
    private val bannerItems: List<ActivityGetData.Data>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // With 3 banner items this targets index 3.
        pagerState.scrollToPage(bannerItems.size)
    }
}
