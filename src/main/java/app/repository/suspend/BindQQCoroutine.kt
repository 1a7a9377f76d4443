package app.repository.suspend

import app.api.ApiService

/**
 * 绑定 QQ
 *
 * 协程版简化接口
 * 对应接口：[ApiService.bindQq]
 */
suspend fun ApiService.bindQQ(qq: String) = bindQq(qq)
