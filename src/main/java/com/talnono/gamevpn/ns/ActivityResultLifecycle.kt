/*
 * A LifecycleOwner driven by hand, whose state changes only through the mark methods. use() sets
 * it to CREATED and gives the action this owner plus a callback that moves it to RESUMED. It then
 * ends in DESTROYED however the action finishes.
 */
package com.talnono.gamevpn.ns

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class ActivityResultLifecycle : LifecycleOwner {
    private val registry = LifecycleRegistry(this)

    override val lifecycle: LifecycleRegistry
        get() = registry

    init {
        registry.currentState = Lifecycle.State.INITIALIZED
    }

    fun markCreated() {
        registry.currentState = Lifecycle.State.CREATED
    }

    fun markStarted() {
        registry.currentState = Lifecycle.State.STARTED
        registry.currentState = Lifecycle.State.RESUMED
    }

    fun markDestroyed() {
        registry.currentState = Lifecycle.State.DESTROYED
    }

    suspend fun <T> use(action: suspend (ActivityResultLifecycle, () -> Unit) -> T): T {
        return try {
            markCreated()
            // The action decides when to call markStarted, so until then observers see only
            // CREATED.
            action(this, ::markStarted)
        } finally {
            // The owner is always moved to DESTROYED, even when the caller was cancelled
            withContext(NonCancellable) {
                markDestroyed()
            }
        }
    }
}
