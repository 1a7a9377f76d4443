package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.mode.VisitCtrStrReq

/**
 * 获取访问控制字符串（VisitCtrStr）
 *
 * 协程版简化接口
 * 对应接口：[ApiService.checkVisitControl]
 */
suspend fun ApiService.getVisitCtlStr(id: Int, type: Int) =
    checkVisitControl(req = VisitCtrStrReq(id, type))
