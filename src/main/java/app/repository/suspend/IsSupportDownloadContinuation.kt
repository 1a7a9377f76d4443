/*
 * Takes no arguments and returns checkDownloadSupport's response from the receiving ApiService
 * unchanged.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.IsSupportDownloadResp

suspend fun ApiService.isSupportDownload(): OkResponse<IsSupportDownloadResp> = checkDownloadSupport()
