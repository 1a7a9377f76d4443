/*
 * Suspending wrapper that calls getIndependentIpHistory with no arguments and returns its list of
 * history entries unchanged.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.IndependentIpHistoryData

suspend fun ApiService.independenceIpHistorySuspend(): OkResponse<List<IndependentIpHistoryData>> {

    return getIndependentIpHistory()
}
