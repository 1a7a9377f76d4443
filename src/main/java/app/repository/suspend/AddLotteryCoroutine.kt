/*
 * Suspend extension on ApiService that calls createLotteryItem with the given count.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.AddLotteryReqData

/**
 * 抽奖
 */
// ---  suspend 函数实现 ---
suspend fun ApiService.addLotteryCoroutine(count: Int): OkResponse<Any> {
    // Wraps count in AddLotteryReqData; no range check is done.
    return createLotteryItem(AddLotteryReqData(count))
}
