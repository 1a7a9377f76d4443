// Stand-in for the shadowsocks-style service connection (com.talnono.gamevpn.aidl.ShadowsocksConnection),
// written from game/ui/accelerate/AccelerateFragment.kt: connect hands the Callback the service (the
// in-process one of bg.BaseService, as no VPN service runs in this build) and then passes on, on the main
// thread, each state and traffic report the service sends; disconnect stops that.
package com.talnono.gamevpn.aidl

import android.content.Context
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.talnono.gamevpn.bg.BaseService

/** listenForDeath: watch for the service process dying; an in-process service cannot, so there is nothing to watch. */
class ShadowsocksConnection(private val listenForDeath: Boolean = false) {

    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun trafficUpdated(profileId: Long, stats: TrafficStats) {}
        fun trafficPersisted(profileId: Long) {}

        fun onServiceConnected(service: IShadowsocksService)
        fun onServiceDisconnected() {}
        fun onBinderDied() {}
    }

    private val handler = Handler(Looper.getMainLooper())
    private var connectionActive = false
    private var callback: Callback? = null
    private var service: IShadowsocksService? = null
    private var bandwidthTimeout = 0L

    private val serviceCallback = object : IShadowsocksServiceCallback {
        private val token = Binder()

        override fun asBinder(): IBinder = token

        override fun stateChanged(state: Int, profileName: String?, msg: String?) {
            val callback = callback ?: return
            handler.post { callback.stateChanged(BaseService.State.values()[state], profileName, msg) }
        }

        override fun trafficUpdated(profileId: Long, stats: TrafficStats) {
            val callback = callback ?: return
            handler.post { callback.trafficUpdated(profileId, stats) }
        }

        override fun trafficPersisted(profileId: Long) {
            val callback = callback ?: return
            handler.post { callback.trafficPersisted(profileId) }
        }
    }

    fun connect(context: Context, callback: Callback) {
        if (connectionActive) return
        connectionActive = true
        this.callback = callback
        val service = BaseService.binder
        this.service = service
        service.registerCallback(serviceCallback)
        if (bandwidthTimeout > 0) service.startListeningForBandwidth(serviceCallback, bandwidthTimeout)
        callback.onServiceConnected(service)
    }

    fun setBandwidthTimeout(timeout: Long) {
        service?.let {
            if (timeout > 0) it.startListeningForBandwidth(serviceCallback, timeout) else it.stopListeningForBandwidth(serviceCallback)
        }
        bandwidthTimeout = timeout
    }

    fun disconnect(context: Context) {
        service?.let {
            if (bandwidthTimeout > 0) it.stopListeningForBandwidth(serviceCallback)
            it.unregisterCallback(serviceCallback)
        }
        connectionActive = false
        service = null
        callback = null
    }
}
