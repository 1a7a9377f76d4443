/*
 * Passes the error text to onFailed. A null error is sent as the text "null", and the scope is not
 * used.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

/** @see requestDbApi3 */
internal class Api3Failure(private val onFailed: (String) -> Unit) {
    suspend operator fun invoke(scope: CoroutineScope, error: String?) {
        onFailed(error.toString())
    }
}
