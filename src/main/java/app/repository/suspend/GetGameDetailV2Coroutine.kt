package app.repository.suspend

import app.api.ApiService

/**
 * 获取游戏详情（v2 接口）
 *
 * 协程版简化接口
 * 对应接口：[ApiService.getGameIntro]
 */
suspend fun ApiService.getGameDetailV2(id: String) = getGameIntro(id)
