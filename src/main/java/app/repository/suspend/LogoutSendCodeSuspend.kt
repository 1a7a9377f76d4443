package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse

suspend fun ApiService.logoutSendCodeSuspend(type: String, code: String, token2: String): OkResponse<Any> {
    // The three values go by position: phone, randstr, ticket; the type keeps its default.
    return logoutSendCode(type, code, token2)
}
