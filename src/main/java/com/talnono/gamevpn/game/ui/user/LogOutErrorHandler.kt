/*
 * Builds an error handler that receives a Throwable and discards it without taking any action.
 */
package com.talnono.gamevpn.game.ui.user

import kotlinx.coroutines.CoroutineScope

private fun logOutErrorHandler(): suspend CoroutineScope.(Throwable) -> Unit {
    return {
    }
}
