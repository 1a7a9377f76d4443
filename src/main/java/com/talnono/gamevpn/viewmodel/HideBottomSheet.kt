/*
 * Calls hide() on bs. The given scope is ignored.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

private class HideBottomSheet {
    suspend operator fun invoke(scope: CoroutineScope) {
        bs.hide()
    }
}
