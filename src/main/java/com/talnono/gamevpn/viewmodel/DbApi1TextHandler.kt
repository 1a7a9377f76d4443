/*
 * Forwards text to callback, turning null into the string "null".
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

suspend fun DbApi1TextHandler(scope: CoroutineScope, text: String?, callback: (text: String) -> Unit) {
    callback.invoke(text.toString())
}
