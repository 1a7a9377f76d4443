/*
 * Bridges Activity Result delivery to a coroutine by resuming the held continuation successfully
 * with whatever result arrives.
 */
package com.talnono.gamevpn.ui.screen

import androidx.activity.result.ActivityResultCallback

import kotlin.Result
import kotlin.coroutines.Continuation

internal class NsResultCallback(
    private val continuation: Continuation<Any?>
) : ActivityResultCallback<Any?> {
    
    override fun onActivityResult(result: Any?) {
        continuation.resumeWith(Result.success(result))
    }
}
