package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.aidl.ShadowsocksConnection

/**
 * The fragment's lazy connection initializer: a connection that listens for binder death.
 */
internal object AccelerateConnectionFactory: Function0<ShadowsocksConnection> {
    override fun invoke(): ShadowsocksConnection {
        return ShadowsocksConnection(true)
    }
}
