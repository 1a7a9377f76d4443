/*
 * Suspends until an Activity Result arrives. It registers the contract under requestKey on the
 * main activity's registry with the given lifecycle, calls onNeedLauncher, then launches with
 * input, and NsResultCallback resumes the coroutine with the result.
 */
package com.talnono.gamevpn.ui.screen

import androidx.activity.result.contract.ActivityResultContract

import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.ns.ActivityResultLifecycle

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 协程版 API：挂起直到收到 Activity Result。
 */
suspend fun nsStartActivityForResult(
    requestKey: String,
    contracts: ActivityResultContract<Any?, Any?>,
    input: Any?,
    lifecycle: ActivityResultLifecycle,
    onNeedLauncher: () -> Unit
): Any? = suspendCoroutine { continuation ->
    val activity = MainActivity.mainActivity
    val registry = activity?.activityResultRegistry
    val launcher = if (activity != null && registry != null) {
        registry.register(
            requestKey,
            lifecycle,
            contracts,
            NsResultCallback(continuation)
        )
    } else {
        // With no activity, nothing is registered or launched, so this call resumes with no result.
        continuation.resume(null)
        null
    }

    onNeedLauncher()
    // Launch runs only when registration happened; otherwise the coroutine has already resumed
    // with null.
    launcher?.launch(input)
}
