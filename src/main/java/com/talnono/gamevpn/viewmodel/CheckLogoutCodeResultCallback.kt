/*
 * Passes a server message to onResult; a null message arrives as the string "null".
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class CheckLogoutCodeResultCallback(
    private val onResult: (String) -> Unit,
    private val message: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onResult(message.toString())
    }
}
