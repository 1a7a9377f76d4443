/*
 * Wraps the keyword in SearchGameReq and returns searchGame's result unchanged.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.mode.SearchGameReq

suspend fun ApiService.searchGameFn(keyword: String) = searchGame(SearchGameReq(keyword))
