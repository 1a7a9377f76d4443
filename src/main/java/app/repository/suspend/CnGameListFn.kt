package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.mode.CnGameListReq

/**
 * Named arguments keep the column id (home_type) and page from being swapped positionally.
 */
suspend fun ApiService.cnGameListFn(id: Int, page: Int) =
    getCnGameCategories(CnGameListReq(home_type = id, page = page))
