/*
 * Calls onResult with input, or with a fixed fallback message when input is null.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

class NameAuthResultNotifier(private val onResult: (result: String) -> Unit, private val input: String?) {
    suspend fun invoke(scope: CoroutineScope) {
        onResult.invoke(input ?: "认证失败")
    }
}
