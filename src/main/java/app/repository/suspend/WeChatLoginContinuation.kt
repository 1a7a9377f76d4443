package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.LoginResultData

// The first parameter keeps its default; the code goes to the second one.
suspend fun ApiService.weChatLogin(code: String): OkResponse<LoginResultData> = loginWechat(code = code)
