package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse

suspend fun ApiService.logoutSendCodeSuspend(type: String, code: String, token2: String): OkResponse<Any?> {
    // code is sent as phone and token2 as telegramId; type passes unchanged.
    return checkRealNameAuth(type = type, phone = code, telegramId = token2)
}
