/*
 * Starts a saved OpenVPN profile through the LaunchVPN activity and relays the OpenVPN status
 * stream to one StatusCallback. startOrStopVPN stores the callback, registers the state listener
 * and binds the service if no binding is held. stateCallback maps state strings to the connecting,
 * reconnecting and stop callbacks, and on connect it starts a poll that counts connected seconds.
 * The stop state ends the poll, drops the binding and clears the service handle, so the next start
 * binds again.
 */
package com.quatator.openlibrary.openvpn

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.quatator.openlibrary.PollingHandler
import com.quatator.openlibrary.openvpn.Utils.logD
import com.talnono.gamevpn.openvpn.core.ConnectionStatus
import com.talnono.gamevpn.openvpn.core.IOpenVPNServiceInternal
import com.talnono.gamevpn.openvpn.LaunchVPN
import com.talnono.gamevpn.openvpn.core.OpenVPNService
import com.talnono.gamevpn.openvpn.core.ProfileManager
import com.talnono.gamevpn.openvpn.core.StatusListener
import com.talnono.gamevpn.openvpn.VpnProfile
import com.talnono.gamevpn.openvpn.core.VpnStatus

/**
 * Runs profiles on the OpenVPN service for OpenVpnClient and hands the connection's states and its
 * connected seconds to the caller's StatusCallback.
 */
object OpenVpnManager {

    /** Config text for a connection made without a user/password login; empty until one is set. */
    var client = ""

    /**
     * Set when the bind completes; while it is null, stopOpenVpn only stops the poll.
     */
    private var mService: IOpenVPNServiceInternal? = null
    private var callback: OpenVpnClient.StatusCallback? = null
    private var poll: PollingHandler? = null
    /**
     * Counts ticks since the last connect; stopPoll resets it, so a reconnect restarts the count
     * at 1.
     */
    private var time = 0
    /**
     * Guards the stop callback: it is set false on start and true on the first stop state.
     */
    private var stopped = true
    /**
     * Non-null while a bind is held; it is the context to unbind from.
     */
    private var bindContext: Context? = null

    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            mService = IOpenVPNServiceInternal.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            stopPoll()
            mService = null
        }
    }

    private val stateCallback = object : VpnStatus.StateListener {
        override fun updateState(
            state: String?,
            logmessage: String?,
            localizedResId: Int,
            level: ConnectionStatus?,
            Intent: Intent?
        ) {
            "updateState $state".logD("openvpn")
            when (state) {
                "GET_CONFIG", "CONNECTING", "AUTH", "WAIT" -> callback?.onConnecting?.invoke()
                "RECONNECTING" -> callback?.reConnecting?.invoke()
                // The stop is reported once per start, whichever of the two states comes first.
                "DISCONNECTED", "EXITING" -> if (!stopped) {
                    stopped = true
                    stopPoll()
                    unbind()
                    callback?.onStopped?.invoke()
                }
            }
        }

        override fun setConnectedVPN(uuid: String?) {
            "setConnectedVPN $uuid".logD("openvpn")
            callback?.onConnected?.invoke()
            stopPoll()
            // Any earlier poll is ended first, so only one counter runs; each tick adds one and
            // reports the new total.
            poll = PollingHandler.start(period = 1000) { _, _ ->
                time++
                callback?.onTimeChange?.invoke(time)
            }
        }
    }

    fun initOpenVpn(app: Context) {
        StatusListener().init(app)
    }

    fun getPM(context: Context): ProfileManager? {
        return ProfileManager.getInstance(context)
    }

    /**
     * Starts the profile unless a VPN is already up; the callback gets this connection's states.
     */
    fun startOrStopVPN(profile: VpnProfile?, context: Context, function: OpenVpnClient.StatusCallback.() -> Unit) {
        if (VpnStatus.isVPNActive()) {
            return
        }
        // Each start replaces the callback, so an earlier caller gets no more states.
        callback = OpenVpnClient.StatusCallback().apply(function)
        stopped = false
        VpnStatus.addStateListener(stateCallback)
        val app = context.applicationContext
        // Binds only when no binding is held; bindContext is set only if bindService succeeds, so
        // a failed bind is tried again on the next start.
        if (bindContext == null && app.bindService(
            Intent(app, OpenVPNService::class.java).setAction("com.talnono.gamevpn.openvpn.START_SERVICE"),
            mConnection,
            Context.BIND_AUTO_CREATE
        )) {
            bindContext = app
        }
        // LaunchVPN finds the profile by its UUID, so the profile is saved first.
        getPM(context)?.saveProfile(context, profile)
        // NEW_TASK lets a non-Activity context start LaunchVPN; a null profile sends the UUID as
        // the text null.
        context.startActivity(
            Intent(context, LaunchVPN::class.java)
                .putExtra("com.talnono.gamevpn.openvpn.shortcutProfileUUID", profile?.uuid.toString())
                .setAction(Intent.ACTION_MAIN)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * After this no state reaches the callback until the next start registers the listener again.
     */
    fun removeCallBack() {
        VpnStatus.removeStateListener(stateCallback)
    }

    fun stopOpenVpn() {
        stopPoll()
        // The stop callback and the unbind happen only in the state listener, not here.
        mService?.stopVPN(false)
    }

    private fun unbind() {
        bindContext?.unbindService(mConnection)
        bindContext = null
        mService = null
    }

    private fun stopPoll() {
        poll?.stop()
        poll = null
        time = 0
    }
}
