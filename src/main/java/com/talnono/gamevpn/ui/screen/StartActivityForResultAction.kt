package com.talnono.gamevpn.ui.screen

import androidx.activity.result.contract.ActivityResultContract

import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.ns.ActivityResultLifecycle

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class StartActivityForResultAction(
    private val resultKey: String,
    private val resultContract: ActivityResultContract<Any?, Any?>,
    private val resultInput: Any?
) {
    // Suspends until the registered launcher delivers its result
    suspend operator fun invoke(lifecycle: ActivityResultLifecycle, onLaunched: () -> Unit): Any? {
        return suspendCoroutine { continuation ->
            val launcher = MainActivity.currentActivity()
                ?.activityResultRegistry
                ?.register(
                    resultKey,
                    lifecycle,
                    resultContract,
                    ActivityResultContinuation(continuation)
                )
            // onLaunched runs before launch so caller state is set first. With no current
            // activity, the launcher is null, nothing launches, and the call resumes with null.
            onLaunched()
            if (launcher == null) continuation.resume(null) else launcher.launch(resultInput)
        }
    }

}
