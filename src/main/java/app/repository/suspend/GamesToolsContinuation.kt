package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.ToolDataResultV2
import com.talnono.gamevpn.mode.gameToolReq

// The first parameter keeps its default; the request goes to the second one.
suspend fun ApiService.gamesTools(ids: List<Int>): OkResponse<List<ToolDataResultV2>> = getGameTools(data = gameToolReq(ids))
