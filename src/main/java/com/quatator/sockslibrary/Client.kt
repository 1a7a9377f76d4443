/*
 * Exposes the library's public entry point: settings are written into the shared AppSettings
 * singleton, and start, stop and binding requests are forwarded to VpnEvents. bindService lets the
 * caller fill in a StatusCallback, then pairs it with a fresh AtomicBoolean inside a
 * ServiceStatusListener, so stop notifications reach that callback at most once per cycle.
 * startService reads AppSettings when it computes its default ports, so setAccConfig should run
 * first for those defaults to match the configuration.
 */
package com.quatator.sockslibrary

import android.app.Application
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import settings.AppSettings.INSTANCE as AppSettings
import java.util.concurrent.atomic.AtomicBoolean

@Keep
object Client {

    // Stop callbacks fire only once until a new start/connect status resets the flag.
    internal fun deliverStopped(
        notified: AtomicBoolean,
        callback: StatusCallback,
        status: Int,
        reason: String
    ) {
        // compareAndSet flips the flag atomically, so when several stop statuses race or follow
        // one another, only the first caller gets past this check; onStoppedWithReason then runs
        // before the plain onStopped.
        if (!notified.compareAndSet(false, true)) return
        callback.onStoppedWithReason?.invoke(status, reason)
        callback.onStopped?.invoke()
    }

    @Keep
    class StatusCallback {
        var onTimeChange: ((Int) -> Unit)? = null
        var onGetEvent: ((String, String, String, String) -> Unit)? = null
        var onConnecting: (() -> Unit)? = null
        var onConnected: (() -> Unit)? = null
        var onStopped: (() -> Unit)? = null
        var onStoppedWithReason: ((Int, String) -> Unit)? = null
    }

    /**
     * Gson maps a JSON object of the form {"ip": [...]} onto this list.
     */
    data class IpListString(@SerializedName("ip") val ip: List<String>)

    fun init(app: Application) {
        VpnEvents.initialize(app)
    }

    fun bindService(statusCallback: (StatusCallback) -> Unit) {
        val callback = StatusCallback()
        statusCallback(callback)
        // Each binding gets its own flag, shared only by its listener and deliverStopped, so
        // separate bindings track stop delivery independently.
        val started = AtomicBoolean(false)
        VpnEvents.bindService(ServiceStatusListener(started, callback))
    }

    @Keep
    fun setAccConfig(
        useDoubleChannel: Boolean = false,
        domainConfuse: Int = 10,
        visitControlStr: String = "",
        ipListSting: String = "",
        appname: String = " ",
        isForeign: Int = 2,
        maxUpload: Int = 600,
        maxDownload: Int = 600,
        udpSize: Int = 1500,
        cn2Download: Int = 2000,
        isCod: Boolean = false,
        useFec: Boolean = false,
        disAllowApp: String = "",
        logLevel: Int = 3,
        udpVersion: Int = 1,
        udp443Local: Int = 1,
    ) {
        AppSettings.apply {
            this.useDoubleChannel = useDoubleChannel
            LogUtil.logMessage("Config.useDoubleChannel : ${AppSettings.useDoubleChannel}")
            this.domainConfuse = domainConfuse
            this.visitControlStr=visitControlStr
            this.ipListString = ipListSting
            this.useFec = useFec
            this.disAllowApp = disAllowApp
            this.appName = appname
            // Other values are ignored and the previous isForeign setting stays; for example,
            // passing 0 leaves it unchanged.
            if(isForeign==1||isForeign==2){
                this.isForeign =isForeign
            }
            this.maxDownload = maxDownload
            this.maxUpload = maxUpload
            this.udpSize = udpSize
            this.cn2Download = cn2Download
            // Stored as an integer flag: true becomes 1 and false becomes 0.
            this.isCod = if (isCod) 1 else 0
            this.logLevel = logLevel
            this.udpVersion = udpVersion
            this.udp443Local = udp443Local
        }
    }

    /**
     * Read through on every access, so it reflects whatever the latest setAccConfig wrote.
     */
    val domainConfuse: Int
        get() = AppSettings.domainConfuse

    val visitControlStr: String
        get() = AppSettings.visitControlStr

    fun setChildNode(str: String) {
        AppSettings.childNodeJsonStr = str
    }

    /**
     * Port defaults are evaluated at call time from AppSettings: with domainConfuse 20 the TCP
     * port is 2082, otherwise 9999 (the default of 10 gives 9999); with udpVersion 2 the UDP port
     * is 9997, otherwise 2086.
     */
    @Keep
    fun startService(
        socks5ip: String = "",
        socks5Name: String = "",
        socks5Pass: String = "",
        appPackages: String = "",
        port: Int = if (AppSettings.domainConfuse == 20) 2082 else 9999,
        udpPort: Int = if (AppSettings.udpVersion == 2) 9997 else 2086,
        autoReconnect: Boolean = false,
        isFake: Boolean = false,
    ) {
        // autoReconnect is passed beside the config rather than inside StartConfig.
        VpnEvents.startService(
            VpnEvents.StartConfig().apply {
                this.socks5Ip = socks5ip
                this.socks5Name = socks5Name
                this.socks5Pass = socks5Pass
                this.appPackages = appPackages
                this.port = port
                this.udpPort = udpPort
                this.isFake = isFake
            },
            autoReconnect
        )
    }

    fun stopService() {
        VpnEvents.stopService()
    }
}
