/*
 * Adapts a four-argument content composable to the two-argument form by supplying the captured
 * view and the lazily created layout params.
 */
package com.talnono.gamevpn.service

import android.view.WindowManager
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView

// 对主 Composable 的轻量包装器
class OverlayContentWrapper(
    private val content: Function4<ComposeView, WindowManager.LayoutParams, Composer, Int, Unit>,
    private val view: ComposeView,
    private val paramsState: Lazy<WindowManager.LayoutParams>
) : Function2<Composer, Int, Unit> {

    // 直接代理到原始 content Composable
    override operator fun invoke(composer: Composer, changed: Int) {
        // The previous output is kept only when changed and 0xb equals 2 and the composer is
        // skipping, and paramsState is not read in that case.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // 参数稳定性标志：两个参数均按不稳定处理
            content.invoke(view, paramsState.value, composer, 8 or 0x40)
        }
    }
}
