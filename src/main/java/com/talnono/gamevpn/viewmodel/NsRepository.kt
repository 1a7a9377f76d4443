/*
 * Fetches one page of the game list from the remote service and returns it wrapped in a YResult by
 * the base repository's safeApiCall.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.AppClient
import com.talnono.gamevpn.base.BaseRepository
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.NsGameData
import com.talnono.gamevpn.mode.NsGameListReqData

class NsRepository : BaseRepository() {
    suspend fun getNsGameList(page: Int = 1, keyword: String= ""): YResult<List<NsGameData>?> {
        // The request is built from page and keyword, with its middle field fixed at 0.
        return safeApiCall(AppClient.service.nsGameList(NsGameListReqData(page, 0, keyword)))
    }
}
