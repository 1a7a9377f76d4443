/*
 * Suspending block that waits three seconds, animates the pager to the next page and wraps to 0
 * after the last page. It then inverts a shared boolean state.
 */
package app.accelerator

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 功能：等待 3 秒后翻到下一页，再切换 flipState 的值。
 * 参数：pagerState - 分页状态；flipState - 翻转标记。
 */
internal class TextFlipAutoAdvanceCoroutine(
    private val pagerState: PagerState,
    private val flipState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(3000)
        // This check stops a modulo by zero when the pager has no pages.
        if (pagerState.pageCount > 0) {
            // With 4 pages and page 3 current, (3 + 1) % 4 gives 0.
            val nextPage = (pagerState.currentPage + 1) % pagerState.pageCount
            pagerState.animateScrollToPage(nextPage)
        }
        // Toggled even when there are no pages to scroll.
        flipState.value = !flipState.value
    }
}
