/*
 * Invokes the callback on whatever dispatcher the caller is already using.
 */
package com.talnono.gamevpn.viewmodel

suspend fun checkLogoutCodeCallbackInvoker(callback: () -> Unit) {
    callback.invoke()
}
