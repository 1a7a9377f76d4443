/*
 * Switches to the main dispatcher and invokes the callback with null; a null callback does
 * nothing.
 */
package com.talnono.gamevpn.game.ui.user

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WebViewModel.createShareCodeFinallyMain(onFinally: ((String?) -> Unit)?) =
    withContext(Dispatchers.Main) {
        onFinally?.invoke(null)
    }
