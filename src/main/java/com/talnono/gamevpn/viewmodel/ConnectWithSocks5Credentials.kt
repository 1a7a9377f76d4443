/*
 * Connects with the SOCKS5 credentials when a password is present, otherwise reports an error.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.reverseString
import com.talnono.gamevpn.mode.OkResponseSocks5
import kotlinx.coroutines.CoroutineScope

internal suspend fun connectWithSocks5Credentials(
    scope: CoroutineScope,
    response: OkResponseSocks5?,
    connect: suspend (CoroutineScope, String, String) -> Unit,
    onError: (String) -> Unit,
)
{
    // A null response, or a null or empty password, gives an empty error message.
    if (response?.password?.isNotEmpty() == true)
    {
        // A null username becomes the text "null" before reverseString.
        connect(
            scope,
            reverseString(response?.username.toString()),
            reverseString(response?.password.toString()),
        )
    } else
    {
        onError("")
    }
}
