/*
 * Logs the returned share code, then hands it to createShareCodeResultMain for main-thread
 * delivery.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.model.ShareActivityCode
import com.talnono.gamevpn.game.utils.logD

internal suspend fun WebViewModel.createShareCodeResultHandler(code: ShareActivityCode?, onFinally: ((String?) -> Unit)?) {
    logD("createShareCode:$code")
    createShareCodeResultMain(code, onFinally)
}
