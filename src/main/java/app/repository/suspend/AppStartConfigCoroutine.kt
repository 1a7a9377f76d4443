/*
 * Suspending ApiService extension that fetches start-up configuration by passing the fixed key
 * "appConfig" to getAppConfig.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.AppStartConfig
import com.talnono.gamevpn.mode.ConfigData

suspend fun ApiService.appStartConfigCoroutine():OkResponse<List<ConfigData<AppStartConfig>>>{
return getAppConfig("appConfig")
}
