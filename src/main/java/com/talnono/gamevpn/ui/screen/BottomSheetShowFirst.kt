/*
 * Wraps the sheet's show call as a suspend action whose CoroutineScope argument goes unused.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope

/**
 * Shows the bottom sheet.
 */
class BottomSheetShowFirst(private val state: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until show completes, so callers wait on it.
        state.show()
    }
}
