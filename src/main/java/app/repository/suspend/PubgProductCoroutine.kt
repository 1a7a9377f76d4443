/*
 * Suspend shortcut on ApiService that returns the getPubgProducts list unchanged.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.PubgProduct

suspend fun ApiService.pubgProduct(): OkResponse<out List<PubgProduct>> {
    return  getPubgProducts()
}
