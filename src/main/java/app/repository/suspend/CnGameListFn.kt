package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.mode.CnGameListReq

/**
 * Named arguments keep id and page from being swapped positionally.
 */
suspend fun ApiService.cnGameListFn(id: Int, page: Int) =
    getCnGameCategories(CnGameListReq(id = id, page = page))
