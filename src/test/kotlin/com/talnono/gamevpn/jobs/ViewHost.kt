package com.talnono.gamevpn.jobs

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.internal.bytecode.RobolectricInternals
import java.lang.reflect.InvocationTargetException

/**
 * The host's java.io.FileDescriptor lacks Android's setInt$ and getInt$, which game.socks5 looks up
 * by reflection as the last step of initialising Tun2SocksJni (to bind sockets to the Wi-Fi or
 * mobile network) and Socks5VpnServiceKt (to hand the tun descriptor to tun2socks). These shadows
 * let those classes initialise without the missing method; the native library and the tun are the
 * host's part (Robolectric makes the load and the native calls no-ops in instrumented packages).
 */
private fun initialiseWithoutHostFd(name: String) {
    try {
        RobolectricInternals.performStaticInitialization(Class.forName(name))
    } catch (e: InvocationTargetException) {
        if (e.cause !is NoSuchMethodException) throw e
    }
}

@Implements(className = "com.talnono.gamevpn.game.socks5.Tun2SocksJni", isInAndroidSdk = false)
class ShadowTun2SocksJni {
    companion object {
        @JvmStatic
        @Implementation
        fun __staticInitializer__() = initialiseWithoutHostFd("com.talnono.gamevpn.game.socks5.Tun2SocksJni")
    }
}

@Implements(className = "com.talnono.gamevpn.game.socks5.Socks5VpnServiceKtKt", isInAndroidSdk = false)
class ShadowSocks5VpnServiceKt {
    companion object {
        @JvmStatic
        @Implementation
        fun __staticInitializer__() = initialiseWithoutHostFd("com.talnono.gamevpn.game.socks5.Socks5VpnServiceKtKt")
    }
}
