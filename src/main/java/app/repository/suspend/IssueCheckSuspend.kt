/*
 * Suspending wrapper that forwards to checkIssue with no arguments and returns its result
 * unchanged.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.IssueCheckResultData

suspend fun ApiService.issueCheckSuspend(): OkResponse<IssueCheckResultData> {
    return checkIssue()
}
