package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.mode.UnReadRespData

/**
 * 获取未读消息数量
 *
 * 协程版简化接口
 * 对应接口：[ApiService.getUnreadStatus]
 *
 * 参数：无
 *
 * 返回：未读消息数量等状态，类型为 [UnReadRespData]
 */
suspend fun ApiService.getUnRead() = getUnreadStatus()
