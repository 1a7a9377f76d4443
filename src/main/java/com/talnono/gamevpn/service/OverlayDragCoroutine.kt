/*
 * Moves the overlay window as the user drags it. invoke runs a drag detector, and onDrag
 * accumulates each movement into the shared offset state. It then rounds that total into the
 * layout params and applies them through the service's window manager.
 */
package com.talnono.gamevpn.service

import android.view.WindowManager
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.ComposeView
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

// 悬浮窗拖拽手势：拖动时累加偏移并更新窗口位置
class OverlayDragCoroutine(
    private val offsetState: Ref.ObjectRef<MutableState<Offset>>,
    private val params: WindowManager.LayoutParams,
    private val service: ComposeOverlayViewService,
    private val view: ComposeView
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectDragGestures { change, offset -> onDrag(offsetState, params, service, view, change, offset) }
    }

    private fun onDrag(
        offsetState: Ref.ObjectRef<MutableState<Offset>>,
        params: WindowManager.LayoutParams,
        service: ComposeOverlayViewService,
        view: ComposeView,
        change: PointerInputChange,
        offset: Offset
    ) {
        change.consume()
        // Because the params are overwritten from this state, the state must start at the window's
        // current position or the first drag makes the window jump.
        offsetState.element.value = offsetState.element.value + offset
        // For example, a total of (-3.5, 40.2) gives x = -3 and y = 40, since roundToInt rounds
        // halves upward.
        params.x = offsetState.element.value.x.roundToInt()
        params.y = offsetState.element.value.y.roundToInt()
        service.windowManager.updateViewLayout(view, params)
    }
}
