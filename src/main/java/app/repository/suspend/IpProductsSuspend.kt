/*
 * Suspending wrapper that forwards to getIndependentIpPackage and returns its package response
 * unchanged.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.IpPackageData

suspend fun ApiService.ipProductsSuspend(): OkResponse<IpPackageData> {
    return getIndependentIpPackage()
}
