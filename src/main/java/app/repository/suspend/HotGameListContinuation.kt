/*
 * Returns the list response of getHotGames, with no arguments passed.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.ServerData

suspend fun ApiService.hotGameList(): OkResponse<List<ServerData>> = getHotGames()
