/*
 * Briefly hides the service's picker, then shows it again.
 */
package com.talnono.gamevpn.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// 将服务中的可见状态先关闭、再重新开启的协程
class OverlayBlinkCoroutine(
    private val service: ComposeOverlayViewService
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // 先置为 false，等待 100ms 后再置为 true
        service.pickerVisible.value = false
        // If the scope is cancelled during this delay, pickerVisible stays false, because the
        // second assignment is never reached.
        delay(100)
        service.pickerVisible.value = true
    }
}
