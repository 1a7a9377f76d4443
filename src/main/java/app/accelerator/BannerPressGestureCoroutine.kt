/*
 * Watches pointer input on the banner and flips a shared visibility flag when a tap leaves the
 * page unchanged. A press stores the current page in the shared IntRef. A later release compares
 * that stored page with the current one. It toggles the MutableState only when they match and
 * there is more than one page.
 */
package app.accelerator

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import com.google.accompanist.pager.PagerState
import kotlin.jvm.internal.Ref

/**
 * 功能：监听触摸事件，按下时记录当前页；松开时若当前页未变化且页数大于 1，则切换 bannerVisible 的值。
 * 参数：pressedPage - 按下时记录的页；pagerState - 分页状态；bannerVisible - 被切换的标记。
 */
internal class BannerPressGestureCoroutine(
    private val pressedPage: Ref.IntRef,
    private val pagerState: PagerState,
    private val bannerVisible: MutableState<Boolean>,
) : suspend (AwaitPointerEventScope) -> Unit {
    // AwaitPointerEventScope 限制挂起调用，只能在以它为接收者的 lambda 中等待事件
    private val awaitGestures: suspend AwaitPointerEventScope.() -> Unit = gestures@{
        while (true) {
            // The Initial pass delivers events to this ancestor before its children, so taps are
            // seen before children can consume them.
            val pointerEvent = awaitPointerEvent(PointerEventPass.Initial)
            val pointerInputChange = pointerEvent.changes.firstOrNull()!!
            // Returning ends the whole gesture loop, not just this event.
            if (pointerInputChange.isConsumed) return@gestures

            // A press records the page showing at that moment.
            if (!pointerInputChange.previousPressed && pointerInputChange.pressed) {
                pressedPage.element = pagerState.currentPage
                continue
            }

            // Events that are neither a fresh press nor a release are skipped.
            if (!pointerInputChange.changedToUpIgnoreConsumed()) continue

            pagerState.currentPage
            // Pressed on page 2 and released on page 2 with 5 pages toggles the flag; a swipe
            // ending on page 3 does not.
            if (pressedPage.element == pagerState.currentPage && pagerState.pageCount > 1) {
                bannerVisible.value = !bannerVisible.value
            }
        }
    }

    override suspend operator fun invoke(scope: AwaitPointerEventScope) {
        awaitGestures.invoke(scope)
    }
}
