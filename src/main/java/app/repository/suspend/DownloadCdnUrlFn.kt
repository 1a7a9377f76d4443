/*
 * Wraps the given url in CdnDownloadUrlReq and returns getCdnDownloadUrl's result.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.mode.CdnDownloadUrlReq

suspend fun ApiService.downloadCdnUrlFn(url: String) =
    getCdnDownloadUrl(CdnDownloadUrlReq(url))
