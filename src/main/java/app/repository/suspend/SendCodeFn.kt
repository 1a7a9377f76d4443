/*
 * Sends code as sendLoginCode's ticket and extra as randstr, passing phone and type through.
 */
package app.repository.suspend

import app.api.ApiService

suspend fun ApiService.sendCodeFn(
    phone: String,
    code: String,
    type: String,

    extra: String,
) = sendLoginCode(type = type, phone = phone, ticket = code, randstr = extra)
