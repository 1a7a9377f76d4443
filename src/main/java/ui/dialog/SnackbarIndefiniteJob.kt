/*
 * Shows an empty snackbar with no action or dismiss button that stays until the calling coroutine
 * is cancelled.
 */
package ui.dialog

import androidx.compose.material3.SnackbarDuration

// 无限显示Snackbar，直到任务取消
class SnackbarIndefiniteJob {
    suspend fun run() {
        GameDialogs.instance.snackbarHostState.showSnackbar(
            message = "",
            actionLabel = null,
            withDismissAction = false,
            duration = SnackbarDuration.Indefinite
        )
    }
}
