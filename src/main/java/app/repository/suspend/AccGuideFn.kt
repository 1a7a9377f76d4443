/*
 * Requests the acc guide for one id, sent as a one-element list.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.mode.AccGuideReq

suspend fun ApiService.accGuideFn(id: Int) = getAccGuide(AccGuideReq(listOf(id)))
