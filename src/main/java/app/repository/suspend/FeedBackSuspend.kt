/*
 * Submits feedback through submitFeedback, reading the token from the shared AppSettings instance
 * at call time instead of taking it from the caller.
 */
package app.repository.suspend

import app.api.ApiService
import app.download2.AppSettings
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.FeedBack

suspend fun ApiService.feedBackSuspend(feedback: FeedBack): OkResponse<Any> {
    return submitFeedback(data = feedback, token = AppSettings.instance.token2.toString())
}
