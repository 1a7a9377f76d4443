/*
 * Passes the username and password fields of response through reverseString, then calls handler
 * with the caller's scope and the two results.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.reverseString
import com.talnono.gamevpn.mode.OkResponseSocks5
import kotlinx.coroutines.CoroutineScope

suspend fun DbApi3AuthHandler(
    scope: CoroutineScope,
    response: OkResponseSocks5?,
    handler: suspend (scope: CoroutineScope, username: String, password: String) -> Unit
) {
    // Kotlin's toString on null yields the text "null", so a missing response or field arrives at
    // reverseString as that text.
    val username = reverseString(response?.username.toString())
    val password = reverseString(response?.password.toString())

    handler.invoke(scope, username, password)
}
