/*
 * Jumps the shared pager straight to page index 1, without animation, when launched as a coroutine
 * block.
 */
package app.accelerator

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * 功能：无动画地滚动到索引为 1 的页的协程。
 */
internal class BannerScrollToFirstCoroutine(
    private val pagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        pagerState.scrollToPage(1)
    }
}
