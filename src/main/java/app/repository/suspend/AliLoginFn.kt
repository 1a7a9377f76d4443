package app.repository.suspend

import app.api.ApiService

/**
 * The auth code is forwarded unchanged as loginAli's auth_code argument.
 */
suspend fun ApiService.aliLoginFn(authCode: String) = loginAli(auth_code = authCode)
