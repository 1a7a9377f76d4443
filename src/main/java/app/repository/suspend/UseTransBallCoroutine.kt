package app.repository.suspend

import app.api.ApiService

/**
 * 使用 Transball
 *
 * 协程版简化接口
 * 对应接口：[ApiService.useTranslationPackage]
 */
suspend fun ApiService.useTransBall() = useTranslationPackage()
