/*
 * Builds a coroutine error callback that ignores the Throwable and runs onError.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

fun openAdErrorHandler(onError: () -> Unit): suspend CoroutineScope.(Throwable) -> Unit = { _ -> onError() }
