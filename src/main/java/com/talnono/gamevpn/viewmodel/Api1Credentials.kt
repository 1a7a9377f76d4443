/*
 * Reverses the user name and password from a SOCKS5 response with reverseString and passes both,
 * with the caller's scope, to onSuccess.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.OkResponseSocks5
import com.talnono.gamevpn.util.reverseString
import kotlinx.coroutines.CoroutineScope

/** @see requestDbApi1 */
internal class Api1Credentials(
    private val onSuccess: suspend (CoroutineScope, String, String) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope, socks: OkResponseSocks5?) {
        // A null response or null field becomes the text "null" here before it is reversed.
        val userName = reverseString(socks?.username.toString())
        val passwd = reverseString(socks?.password.toString())
        onSuccess(scope, userName, passwd)
    }
}
