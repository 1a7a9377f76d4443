package app.repository.suspend

import app.api.ApiService
import app.download2.AppSettings

/**
 * 绑定微信
 *
 * 协程版简化接口
 * 对应接口：[ApiService.bindWx]，type 使用默认值
 */
suspend fun ApiService.bindWx(code: String) = bindWx(code, AppSettings.instance.token2)
