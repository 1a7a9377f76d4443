package app.repository.suspend

import app.api.ApiService
import app.download2.AppSettings

/**
 * The id reaches getActivity directly, with no range check here.
 */
suspend fun ApiService.activityGetFn(id: Int) = getActivity(id, AppSettings.instance.token2)
