/*
 * Suspending ApiService extension that builds a NodesReq and fetches nodes through getNodes.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.NodeResult
import com.talnono.gamevpn.mode.NodesReq

suspend fun ApiService.nodesCoroutine(streamId:Int, node_id:Int): OkResponse<NodeResult> {
    // The single streamId becomes a one-element ids list.
    val ids = listOf(streamId)
    val req = NodesReq(ids = ids, node_id = node_id)
    return getNodes(req)
}
