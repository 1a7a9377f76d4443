/*
 * A failure callback that ignores the error it receives. It runs requestDbApi3 again with the same
 * data and success handler, and wraps failed so new failures go there.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.db.Socks5ReqData
import kotlinx.coroutines.CoroutineScope

private class Socks5Retry(
    private val data: Socks5ReqData,
    private val success: suspend (CoroutineScope, String, String) -> Unit,
    private val failed: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        requestDbApi3(data, success, Socks5FailureForwarder(failed))
    }
}
