/*
 * Suspending wrapper that forwards to the service's getActivityCenter call and returns its
 * response unchanged.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.ActivityGetData

suspend fun ApiService.activityCenterSuspend(): OkResponse<ActivityGetData> {
    return getActivityCenter()
}
