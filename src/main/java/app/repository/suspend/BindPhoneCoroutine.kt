package app.repository.suspend

import app.api.ApiService

/**
 * 绑定手机号
 *
 * 协程版简化接口
 * 对应接口：[ApiService.bindPhone]，第一个参数使用默认值
 */
suspend fun ApiService.bindPhone(phone: String, verifyCode: String, accountToken: String) =
    bindPhone(phone = phone, code = verifyCode, token = accountToken)
