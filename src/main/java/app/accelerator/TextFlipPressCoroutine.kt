/*
 * Listens to pointer events in the Initial pass and toggles a shared enabled flag when a release
 * lands on the same page as the press. A press stores the current page in the shared IntRef, which
 * is read back on release. Press and release are branches of one loop, and other events fall
 * through. The loop returns once the first change arrives already consumed.
 */
package app.accelerator

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import com.google.accompanist.pager.PagerState
import kotlin.jvm.internal.Ref

/**
 * 功能：按下时记录当前页，并在松开时当前页未变化且页数大于 1 时切换 enabledState 的值；
 * 参数：pressedPage - 按下时记录的页索引；pagerState - 分页状态；enabledState - 被切换的标记。
 */
internal class TextFlipPressCoroutine(
    private val pressedPage: Ref.IntRef,
    private val pagerState: PagerState,
    private val enabledState: MutableState<Boolean>,
) : suspend (AwaitPointerEventScope) -> Unit {
    // AwaitPointerEventScope 限制挂起调用，只能在以它为接收者的 lambda 中等待事件
    private val awaitGestures: suspend AwaitPointerEventScope.() -> Unit = gestures@{
        while (true) {
            val pointerEvent = awaitPointerEvent(PointerEventPass.Initial)
            // The !! throws if an event carries no changes.
            val change = pointerEvent.changes.firstOrNull()!!
            if (change.isConsumed) return@gestures
            // A press records the page showing at that moment.
            if (!change.previousPressed && change.pressed) {
                pressedPage.element = pagerState.currentPage
            } else if (change.changedToUpIgnoreConsumed()) {
                pagerState.currentPage
                // With 3 pages, a tap on page 1 toggles the flag; a swipe from page 1 to page 2
                // does not, and a single page never toggles it.
                if (pressedPage.element == pagerState.currentPage && pagerState.pageCount > 1) {
                    enabledState.value = !enabledState.value
                }
            }
        }
    }

    override suspend operator fun invoke(scope: AwaitPointerEventScope) {
        awaitGestures.invoke(scope)
    }
}
