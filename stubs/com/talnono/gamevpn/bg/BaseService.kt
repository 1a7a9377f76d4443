// Stand-in for the shadowsocks-style proxy service core (com.talnono.gamevpn.bg.BaseService), written from
// game/ui/accelerate/AccelerateFragment.kt and tasker/ActionListener.kt (through Core): the service's State,
// and the service side a ShadowsocksConnection binds to, kept in this process. No VPN core runs in this
// build: the service stays Stopped, and a start ends at once with a message that says so.
package com.talnono.gamevpn.bg

import android.os.Binder
import android.os.IBinder
import com.talnono.gamevpn.aidl.IShadowsocksService
import com.talnono.gamevpn.aidl.IShadowsocksServiceCallback
import java.util.concurrent.CopyOnWriteArraySet

object BaseService {

    enum class State(val canStop: Boolean = false) {
        Idle,
        Connecting(true),
        Connected(true),
        Stopping,
        Stopped
    }

    internal const val NO_CORE = "no VPN core runs in this build"

    @Volatile
    internal var state = State.Stopped
        private set

    private val callbacks = CopyOnWriteArraySet<IShadowsocksServiceCallback>()

    /** What a client gets on connecting: the state, and the callbacks told of every change. */
    internal val binder: IShadowsocksService = object : Binder(), IShadowsocksService {
        override fun asBinder(): IBinder = this

        override fun getState(): Int = this@BaseService.state.ordinal

        override fun getProfileName(): String? = null

        override fun registerCallback(cb: IShadowsocksServiceCallback) {
            callbacks.add(cb)
        }

        // Traffic is counted only while a tunnel runs, and none runs here: no listener is ever told of any.
        override fun startListeningForBandwidth(cb: IShadowsocksServiceCallback, timeout: Long) {}

        override fun stopListeningForBandwidth(cb: IShadowsocksServiceCallback) {}

        override fun unregisterCallback(cb: IShadowsocksServiceCallback) {
            callbacks.remove(cb)
        }
    }

    internal fun changeState(s: State, msg: String? = null) {
        state = s
        for (cb in callbacks) cb.stateChanged(s.ordinal, null, msg)
    }
}
