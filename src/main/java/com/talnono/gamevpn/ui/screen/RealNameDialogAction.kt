package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.AccViewModel

import kotlinx.coroutines.CoroutineScope

/** Runs the real-name action held by AccViewModel in the given scope. */
class RealNameDialogAction : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reads nameAuthLaterAction on every invoke rather than once at construction.
        AccViewModel.nameAuthLaterAction(scope)
    }
}
