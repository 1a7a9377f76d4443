/*
 * Handles a failed SOCKS5 info lookup by recording a "boost_result" event through
 * addBuriedPointEvent, then notifying the caller on the main thread.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.toString
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class Socks5InfoErrorBlock(
    private val selectedApp: HomeGameData?,
    private val serverName: Ref.ObjectRef<String>,
    private val onGetInfoFail: (() -> Unit)?
) {
    suspend operator fun invoke(e: Throwable) {
        val errorMsg = e.toString()
        // Example: app name "A", mode 1 and server "X" give "A--1--X"; a null app puts "null" in
        // the first field.
        val value = "${selectedApp?.zh_name}--${UserInfo.userAccMode}--${serverName.element}"
        "boost_result".addBuriedPointEvent(
            errorMsg,
            value,
            selectedApp?.id.toString()
        )
        // The event is recorded first, on the calling dispatcher; a null callback does nothing.
        withContext(Dispatchers.Main) { onGetInfoFail?.invoke() }
    }
}
