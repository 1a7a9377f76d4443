/*
 * Wraps the sheet's hide call as a suspend action whose CoroutineScope argument goes unused.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope

/**
 * Hides the bottom sheet.
 */
class BottomSheetHideFirst(private val state: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until hide completes, so callers wait on it.
        state.hide()
    }
}
