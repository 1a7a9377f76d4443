/*
 * Takes an error from the get-apply-games request and does nothing with it.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

class GetApplyGamesErrorHandler {
    suspend operator fun invoke(scope: CoroutineScope, e: Throwable) {
    }
}
