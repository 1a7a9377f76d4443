/*
 * Passes a fixed authentication-failure message to the supplied onFailure callback each time it is
 * invoked.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

class NameAuthFailureCallback(private val onFailure: (message: String) -> Unit) {
    suspend operator fun invoke(scope: CoroutineScope) {
        onFailure("认证失败")
    }
}
