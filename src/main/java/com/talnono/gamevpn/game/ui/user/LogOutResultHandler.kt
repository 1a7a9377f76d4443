/*
 * Handles a logout result: a Success only logs its data, while an Error posts a new Throwable to
 * mException.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.utils.logD

private suspend fun UserViewModel.handleLogOutResult(result: YResult<Any>?) {
    // A null result is skipped without logging or posting anything.
    result?.apply {
        when (this) {
            is YResult.Success -> {
                logD("$data")
            }
            is YResult.Error -> {
                // Only the message is kept, so the original exception type and stack trace are not
                // passed on.
                mException.postValue(Throwable(exception.message))
            }
        }
    }
}
