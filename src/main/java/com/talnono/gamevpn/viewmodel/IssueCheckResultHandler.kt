/*
 * Wraps a callback so suspending code can hand over a possibly null check result, which reaches
 * the callback on the main dispatcher.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.IssueCheckResultData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IssueCheckResultHandler(private val callback: (IssueCheckResultData) -> Unit) {
    suspend operator fun invoke(issueCheckResult: IssueCheckResultData?) {
        // A null result is dropped, so the callback never receives null.
        if (issueCheckResult != null) {
            // The invoking coroutine suspends until the callback returns on the main thread.
            withContext (Dispatchers.Main) {
                callback.invoke(issueCheckResult)
            }
        }
    }
}
