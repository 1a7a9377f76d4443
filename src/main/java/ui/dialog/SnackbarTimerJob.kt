/*
 * Shows the indefinite snackbar in its own MainScope and cancels that job after one second. The
 * cancel is in finally, so a cancelled caller also ends it.
 */
package ui.dialog

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 无限显示的Snackbar任务，需要1秒后结束
class SnackbarTimerJob {
    suspend fun run() {
        // 创建无限显示的Snack任务
        val infiniteJob = MainScope().launch { SnackbarIndefiniteJob().run() }
        // 显示1秒后隐藏
        try {
            delay(1000)
        } finally {
            infiniteJob.cancel()
        }
    }
}
