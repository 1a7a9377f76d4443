/*
 * Lets a Compose disposable effect end a lifecycle subscription: dispose removes the stored
 * observer from the stored lifecycle.
 */
package com.talnono.gamevpn.util

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class ExtKtObserveAsStateDisposable(
    val lifecycle: Lifecycle,
    val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
