/*
 * Exposes the activity-message request as a suspending ApiService extension, returning its
 * response unchanged.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.ActivityMsgData

suspend fun ApiService.activityMsgCoroutine(): OkResponse<List<ActivityMsgData>> {
    return getActivityMessages()
}
