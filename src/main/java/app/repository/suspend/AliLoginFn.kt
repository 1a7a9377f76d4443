package app.repository.suspend

import app.api.ApiService

/**
 * The auth code is forwarded unchanged as bindQq's authCode argument.
 */
suspend fun ApiService.aliLoginFn(authCode: String) = bindQq(authCode = authCode)
