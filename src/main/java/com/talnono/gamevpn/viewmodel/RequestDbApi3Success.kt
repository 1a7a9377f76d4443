/*
 * Turns a SOCKS5 credential response into a user name and password by reversing each string, then
 * hands them with the scope to onSuccess.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.OkResponseSocks5
import com.talnono.gamevpn.util.reverseString

import kotlinx.coroutines.CoroutineScope

suspend fun requestDbApi3Success(scope: CoroutineScope, it: OkResponseSocks5?,
                                 onSuccess: suspend (CoroutineScope, String, String) -> Unit) {
    val authUser = reverseString(it?.username.toString())
    val authPwd = reverseString(it?.password.toString())
    onSuccess(scope, authUser, authPwd)
}
