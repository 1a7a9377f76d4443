package app.repository.suspend

import app.api.ApiService

/**
 * 获取用户的 PUBG 礼包列表
 *
 * 协程版简化接口
 * 对应接口：[ApiService.getPubgGiftList]
 */
suspend fun ApiService.userPubgGift() = getPubgGiftList()
