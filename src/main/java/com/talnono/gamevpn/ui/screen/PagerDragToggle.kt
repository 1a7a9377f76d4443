package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed

import com.google.accompanist.pager.PagerState
import com.talnono.gamevpn.util.logDebug

import kotlin.jvm.internal.Ref

// Flips the toggle on a tap that ends on the same page it started on.
internal class PagerDragToggle(
    private val pressedPage: Ref.IntRef,
    private val pagerState: PagerState,
    private val toggleState: MutableState<Boolean>,
) {
    suspend operator fun AwaitPointerEventScope.invoke() {
        while (true) {
            // The Initial pass sees each change before child handlers, so pager taps register even
            // when children react.
            val dragEvent = awaitPointerEvent(PointerEventPass.Initial).changes.firstOrNull()
            (" dragEvent.position  " + dragEvent?.position).logDebug()
            // Throws if an event carries no pointer changes.
            dragEvent!!
            // The loop ends once any handler has consumed the change.
            if (dragEvent.isConsumed) {
                break
            }
            // Records the current page when the pointer goes from released to pressed.
            if (!dragEvent.previousPressed && dragEvent.pressed) {
                pressedPage.element = pagerState.currentPage
            } else if (dragEvent.changedToUpIgnoreConsumed()) {
                // Toggles only when more than one page exists and the page is unchanged.
                if (pressedPage.element == pagerState.currentPage && pagerState.pageCount > 1) {
                    toggleState.value = !toggleState.value
                }
            }
        }
    }
}
