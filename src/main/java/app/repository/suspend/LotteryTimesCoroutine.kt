/*
 * Suspending ApiService extension that returns getLotteryTimes' response to the caller unchanged.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.LotteryTimesData

suspend fun ApiService.lotteryTimesCoroutine(): OkResponse<LotteryTimesData> {
    return getLotteryTimes()
}
