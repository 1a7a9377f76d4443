/*
 * Lets the identity overlay window be dragged by the user. invoke installs a drag detector whose
 * events all go to onDrag, which adds each movement to the shared offset state, writes the rounded
 * total into the layout params and then has the service's window manager move the view.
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

// 身份悬浮窗的拖拽手势：拖动时累加偏移并更新窗口位置
class IdentityDragCoroutine(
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
        offsetState.element.value = offsetState.element.value + offset
        // For example, a total of (100.4, 199.6) becomes x = 100, y = 200, and because the state
        // keeps the fractions, rounding errors never pile up across drags.
        params.x = offsetState.element.value.x.roundToInt()
        params.y = offsetState.element.value.y.roundToInt()
        // This throws if the view is not attached to this window manager.
        service.windowManager.updateViewLayout(view, params)
    }
}
