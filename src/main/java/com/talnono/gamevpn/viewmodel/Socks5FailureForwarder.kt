/*
 * Wraps a string callback and passes each error message to it unchanged.
 */
package com.talnono.gamevpn.viewmodel

internal class Socks5FailureForwarder(
    private val failed: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(err: String) {
        failed(err)
    }
}
