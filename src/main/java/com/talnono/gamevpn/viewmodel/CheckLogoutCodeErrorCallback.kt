/*
 * Sends the fixed network-retry message to the caller's onResult; the scope argument is not used.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class CheckLogoutCodeErrorCallback(
    private val onResult: (String) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onResult("网络错误，请重试")
    }
}
