package com.talnono.gamevpn.ui.screen

import kotlinx.coroutines.CoroutineScope

/** Updates the real-name status label from the status code. */
class RealNameStatusUpdate : suspend (CoroutineScope, Int, Int) -> Unit {
    /**
     * Only codes 0 and 1001 get their own labels; every other code gets the last. extra is unused.
     */
    override suspend operator fun invoke(scope: CoroutineScope, status: Int, extra: Int) {
        when (status) {
            0 -> realNameStatus.value = "已实名"
            1001 -> realNameStatus.value = "未成年"
            else -> realNameStatus.value = "未实名"
        }
    }
}
