package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.ReadMsgReqData

/**
 * msgId and msgType are bundled into one ReadMsgReqData, in that order.
 */
suspend fun ApiService.readMsg(msgId: Int, msgType: Int): OkResponse<out Any> {
    val reqData = ReadMsgReqData(msgId, msgType)
    // the first parameter keeps its default value
    return updateMsgRead(data = reqData)
}
