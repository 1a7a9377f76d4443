package com.talnono.gamevpn.game.ui.games

import com.talnono.gamevpn.game.base.YResult

/**
 * Hands a success's data to onSuccess, or the error itself to onError.
 */
internal inline fun <T> YResult<T>.doAction(onSuccess: (T) -> Unit, onError: (YResult.Error) -> Unit) {
    when (this) {
        is YResult.Success -> onSuccess(data)
        is YResult.Error -> onError(this)
    }
}
