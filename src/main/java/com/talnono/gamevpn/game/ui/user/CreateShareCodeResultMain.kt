/*
 * On the main dispatcher, passes the code's share_code to the callback; a null code passes null,
 * and a null callback skips the call.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.model.ShareActivityCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WebViewModel.createShareCodeResultMain(code: ShareActivityCode?, onFinally: ((String?) -> Unit)?) =
    withContext(Dispatchers.Main) {
        onFinally?.invoke(code?.share_code)
    }
