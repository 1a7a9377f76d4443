/*
 * Runs the given block on the main dispatcher, suspending the caller until it finishes.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 切换到主线程执行 block。
 */
suspend fun SplashAdDelayCoroutine(block: () -> Unit) {
    withContext(Dispatchers.Main) {
        block()
    }
}
