/*
 * Wraps the id list, even an empty one, in GetNewGameActivitiesReq and returns getToolList's
 * response.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.GetNewGameActivitiesReq
import com.talnono.gamevpn.mode.ToolDataResult

suspend fun ApiService.gamesActivities(ids: List<Int>): OkResponse<List<ToolDataResult>> = getToolList(GetNewGameActivitiesReq(ids))
