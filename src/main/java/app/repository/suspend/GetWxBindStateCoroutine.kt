package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.mode.GetWxBindRespData

/**
 * 获取微信绑定状态
 *
 * 协程版简化接口
 * 对应接口：[ApiService.getWxBindInfo]
 *
 * 参数：无
 *
 * 返回：绑定状态数据，类型为 [GetWxBindRespData]
 */
suspend fun ApiService.getWxBindState() = getWxBindInfo()
