package app.repository.suspend

import app.api.ApiService

/**
 * The id reaches activityGet directly, with no range check here.
 */
suspend fun ApiService.activityGetFn(id: Int) = activityGet(id)
