/*
 * Suspends the caller until HomeViewState.sheetState.hide() returns.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

suspend fun HideBottomSheetCoroutine(scope: CoroutineScope) {
    HomeViewState.sheetState.hide()
}
