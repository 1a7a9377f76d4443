/*
 * Holds a phone-binding result and, when invoked, checks it and passes it to the failure handler
 * or the success handler.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.BindPhoneResp
import com.talnono.gamevpn.util.checkResultCoroutine
import kotlinx.coroutines.CoroutineScope

internal class BindPhoneResultHandler(private val result: YResult<BindPhoneResp>?) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // A null result does nothing, so the tab state stays as it was.
        result?.checkResultCoroutine(BindPhoneFailureHandler(), BindPhoneSuccessHandler())
    }
}
