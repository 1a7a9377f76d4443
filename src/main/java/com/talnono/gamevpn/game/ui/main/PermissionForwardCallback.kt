/*
 * PermissionX forward-to-settings callback that only logs a line; it neither reads the denied list
 * nor calls anything on the scope.
 */
package com.talnono.gamevpn.game.ui.main

import com.cc.ktx_ext_base.ext.logd
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

object PermissionForwardCallback : ForwardToSettingsCallback {

    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        logd("PermissionX onForwardToSettings")
    }
}
