/*
 * Shows a bind failure message from the server as an error result on the second tab state.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class BindPhoneFailureHandler : suspend (CoroutineScope, String?) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope, msg: String?) {
        // A null msg becomes the text "null".
        HomeViewState.tabStateTwo.value = ConnectResult.Error(msg.toString())
    }
}
