package app.repository.suspend

import app.api.ApiService

/**
 * 绑定微信
 *
 * 协程版简化接口
 * 对应接口：[ApiService.requestBindWx]，后两个参数使用默认值
 */
suspend fun ApiService.bindWx(code: String) = requestBindWx(code)
