/*
 * Passes the check result straight to the given callback, on the caller's coroutine.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.IssueCheckResultData

private suspend fun IssueCheckResultCallback(callback: (IssueCheckResultData) -> Unit, result: IssueCheckResultData) {
    callback(result)
}
