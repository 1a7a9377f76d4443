/*
 * Watches raw pointer input over a pager in the Initial pass, before child elements see it. If a
 * gesture ends on the page where it started, it toggles a flag so the page's switch effect runs
 * again. The starting page is kept in a caller-owned IntRef that persists across iterations.
 */
package com.talnono.gamevpn.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import com.google.accompanist.pager.PagerState
import kotlin.jvm.internal.Ref

suspend fun AwaitPointerEventScope.awaitPageChange(currentPageIndex:Ref.IntRef,pagerState: PagerState,executeChangePage:MutableState<Boolean>){
    while (true){
        val pointerEvent =
            awaitPointerEvent(PointerEventPass.Initial)
        // This throws if an event carries no changes.
        val change =
            pointerEvent.changes.firstOrNull()!!
        // A change that is already consumed ends the loop and the function.
        if (change.isConsumed) break
        when {
            // On press, records the page shown when the finger went down.
            change.pressed && !change.previousPressed -> {
                currentPageIndex.element = pagerState.currentPage
            }
            change.changedToUpIgnoreConsumed() -> {
                //手指抬起时事件处理
                if (currentPageIndex.element==pagerState.currentPage){
                    // With zero or one page, no restart is signaled.
                    if (pagerState.pageCount>1)
                    //本页的滚动切换效果重新执行
                        executeChangePage.value=!executeChangePage.value
                }
            }
        }

    }
}
