/*
 * Suspending block that animates the shared pager one page forward from whatever page is current
 * when it runs.
 */
package app.accelerator

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * 功能：横幅滚动到下一页的协程。
 * 逻辑：获取当前页并滚动到下一页。
 * 参数：pagerState - 分页控制器。
 */
internal class BannerNextPageCoroutine(
    private val pagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The page is read at run time, so if page 2 is showing, the target is 3.
        val nextPage = pagerState.currentPage + 1
        pagerState.animateScrollToPage(nextPage)
    }
}
