/*
 * Holds one shared, observable Boolean login flag for the whole app.
 */
package com.talnono.gamevpn.game.ui.login

import com.kunminx.architecture.ui.callback.UnPeekLiveData

object LoginLiveData {

    val isLoginLiveData: UnPeekLiveData<Boolean> = UnPeekLiveData.Builder<Boolean>().create()
}
