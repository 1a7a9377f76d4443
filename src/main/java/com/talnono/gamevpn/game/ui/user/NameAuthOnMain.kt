package com.talnono.gamevpn.game.ui.user

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 切换到 [Dispatchers.Main] 执行实名认证的后续处理。
 */
internal val nameAuthOnMain: suspend CoroutineScope.(Any?) -> Unit = {
    withContext(Dispatchers.Main) {
    }
}
