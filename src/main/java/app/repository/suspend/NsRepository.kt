/*
 * Builds an NsGameListReqData from the page and search text and runs the request inside
 * BaseRepository's safeApiCall; by default it requests page 1 with empty search text.
 */
package app.repository.suspend

import com.talnono.gamevpn.base.BaseRepository
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.NsGameData
import com.talnono.gamevpn.mode.NsGameListReqData

//任天堂
class NsRepository : BaseRepository() {
    suspend fun getNsGameList(page: Int =  1, gname :String="" ): YResult<List<NsGameData>> {
        return safeApiCall {

            getNsGameList(NsGameListReqData(page, search_text = gname))
        }
    }
}
