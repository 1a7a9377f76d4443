/*
 * Translates numeric service statuses from VpnEvents into calls on a caller-supplied
 * StatusCallback, and logs each recognised status. The start, connecting and success statuses
 * clear the shared flag. The close, kick-off, auth-failure, stop and exception statuses go through
 * Client.deliverStopped, which sets the flag, so only the first stop after each reset reaches the
 * callback. Event and timer notifications pass straight through.
 */
package com.quatator.sockslibrary

import java.util.concurrent.atomic.AtomicBoolean

internal class ServiceStatusListener(
    private val started: AtomicBoolean,
    private val callback: Client.StatusCallback,
) : VpnEvents.StatusListener {

    /**
     * Statuses not listed are ignored silently. Example: 14, then 30, then 40 delivers only the 30
     * stop; a later 11 clears the flag, so a following 20 is delivered again.
     */
    override fun onStatusChanged(status: Int) {
        when (status) {
            10 -> {
                started.set(false)
                LogUtil.logMessage("SERVICE_STATUS_START ")
            }

            11 -> {
                started.set(false)
                callback.onConnecting?.invoke()
                LogUtil.logMessage("SERVICE_STATUS_MASTER_CONNECTING ")
            }

            // The handshake and proxy-start statuses only log and leave the flag as it is.
            12 -> LogUtil.logMessage("SERVICE_STATUS_MASTER_HANDSHAKE ")
            14 -> {
                started.set(false)
                LogUtil.logMessage("SERVICE_STATUS_SUCCESS ")
                callback.onConnected?.invoke()
            }

            13 -> LogUtil.logMessage("SERVICE_STATUS_PROXY_START ")
            30 -> {
                LogUtil.logMessage("SERVICE_STATUS_SERVICE_STOP ")
                Client.deliverStopped(started, callback, status, "SERVICE_STOP")
            }

            40 -> {
                LogUtil.logMessage("SERVICE_STATUS_SERVICE_EXCEPTION ")
                Client.deliverStopped(started, callback, status, "SERVICE_EXCEPTION")
            }

            20 -> {
                LogUtil.logMessage("SERVICE_STATUS_MASTER_CLOSE ")
                Client.deliverStopped(started, callback, status, "MASTER_CLOSE")
            }

            21 -> {
                LogUtil.logMessage("SERVICE_STATUS_MASTER_KICK_OFF_USER ")
                Client.deliverStopped(started, callback, status, "KICK_OFF_USER")
            }

            22 -> {
                LogUtil.logMessage("SERVICE_STATUS_MASTER_KICK_OFF_ADMIN ")
                Client.deliverStopped(started, callback, status, "KICK_OFF_ADMIN")
            }

            23 -> {
                LogUtil.logMessage("SERVICE_STATUS_MASTER_KICK_OFF_OTHER ")
                Client.deliverStopped(started, callback, status, "KICK_OFF_OTHER")
            }

            24 -> {
                LogUtil.logMessage("SERVICE_STATUS_MASTER_AUTH_FAILED ")
                Client.deliverStopped(started, callback, status, "AUTH_FAILED")
            }
        }
    }

    /**
     * Stops reported directly with a reason share the same flag, so they are suppressed if a
     * status-based stop already fired, and the reverse also holds.
     */
    override fun onServiceStopped(status: Int, reason: String) {
        Client.deliverStopped(started, callback, status, reason)
    }

    override fun onGetEvent(action: String, ex1: String, ex2: String, ex3: String) {
        callback.onGetEvent?.invoke(action, ex1, ex2, ex3)
    }

    override fun onTimeChange(time: Int) {
        callback.onTimeChange?.invoke(time)
    }
}
