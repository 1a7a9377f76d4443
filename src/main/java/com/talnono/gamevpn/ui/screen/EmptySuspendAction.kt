package com.talnono.gamevpn.ui.screen

import kotlinx.coroutines.CoroutineScope

/** Suspend action that does nothing. */
class EmptySuspendAction : suspend (CoroutineScope) -> Unit {
    /**
     * Returns at once, for callers that need an action but nothing to run.
     */
    override suspend fun invoke(scope: CoroutineScope) { }
}
