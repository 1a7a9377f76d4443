/*
 * Builds a suspending final-step handler that switches to the main dispatcher and runs the
 * optional onFinal callback, doing nothing when it is null.
 */
package com.talnono.gamevpn.game.ui.user

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private fun loadMoreFinalHandler(onFinal: (() -> Unit)? = null): suspend CoroutineScope.() -> Unit = {
    withContext(Dispatchers.Main) {
        onFinal?.invoke()
    }
}
