package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.aidl.ShadowsocksConnection
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity

/**
 * Reads GameMainVpActivity.connection on every call instead of capturing it once.
 */
internal object AccelerateFragmentConnection2: Function0<ShadowsocksConnection> {
    override fun invoke(): ShadowsocksConnection {
        return GameMainVpActivity.connection
    }
}
