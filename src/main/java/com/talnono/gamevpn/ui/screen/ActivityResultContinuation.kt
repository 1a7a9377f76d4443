/*
 * Adapts an activity result callback so that the delivered result resumes a suspended coroutine,
 * which receives that result as its return value.
 */
package com.talnono.gamevpn.ui.screen

import androidx.activity.result.ActivityResultCallback

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ActivityResultContinuation<O>(private val continuation: Continuation<O>) :
    ActivityResultCallback<O> {
    override fun onActivityResult(result: O) {
        continuation.resume(result)
    }
}
