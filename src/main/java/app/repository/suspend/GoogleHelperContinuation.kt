/*
 * Takes no arguments and returns getGoogleItem's OkResponse from the service unchanged.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.GoogleHelperData

suspend fun ApiService.googleHelper(): OkResponse<GoogleHelperData> = getGoogleItem()
