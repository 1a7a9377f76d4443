/*
 * Runs a three-step SOCKS5 handshake through the service: a method greeting, a username/password
 * sub-negotiation, then a CONNECT request. Each stage is announced to the listener and each
 * outcome is written to the event log. When a step gets no reply, it waits (2 seconds after the
 * first step, 5 after the others), calls service.connectFor with the same listener and returns. An
 * authentication rejection instead ends with AUTH_FAILED and no retry. The time elapsed since
 * service.lastReconnectTime is logged after every step.
 */
package com.quatator.sockslibrary

import kotlinx.coroutines.delay

internal class HandshakeTask(
    private val listener: VpnEvents.StateListener,
    private val service: Socks5VpnService
) {
    suspend fun run() {
        listener.onStateChanged(VpnEvents.HandshakeState.HANDSHAKE_1)
        // SOCKS5 greeting offering username/password authentication
        val resp1 = service.sendMessageDefault(byteArrayOf(5, 1, 2))
        LogUtil.logMessage("到HANDSHAKE_1 完成耗时 ${System.currentTimeMillis() - service.lastReconnectTime}", "api_time")
        if (resp1 == null) {
            service.eventLog.logEvent(
                "start_vpn",
                "handshake1 失败",
                time = TimeFormatter.formatTimestamp(System.currentTimeMillis())
            )
            // Returning right after connectFor keeps this run from going on to the next step
            // without a reply.
            delay(2000L)
            service.connectFor(listener)
            return
        }
        service.eventLog.logEvent(
            "start_vpn",
            "handshake1 完成",
            time = TimeFormatter.formatTimestamp(System.currentTimeMillis())
        )
        listener.onStateChanged(VpnEvents.HandshakeState.HANDSHAKE_2)
        val username = listener.getUsername().toByteArray(Charsets.UTF_8)
        val password = listener.getPassword().toByteArray(Charsets.UTF_8)
        // buildAuthPacket is an extension on ByteArray declared in Utils, so with(Utils) brings it
        // into scope; the username bytes are the receiver and the password bytes the argument.
        val authPacket = with(Utils) { username.buildAuthPacket(password) }
        val resp2 = service.sendMessageDefault(authPacket)
        LogUtil.logMessage("到HANDSHAKE_2 完成耗时 ${System.currentTimeMillis() - service.lastReconnectTime}", "api_time")
        if (resp2 == null) {
            service.eventLog.logEvent(
                "start_vpn",
                "handshake2 失败",
                time = TimeFormatter.formatTimestamp(System.currentTimeMillis())
            )
            delay(5000L)
            service.connectFor(listener)
            return
        }
        // A two-byte reply whose second byte is 1 is taken as a rejected login; unlike a missing
        // reply, this path neither retries nor writes an event-log entry.
        if (resp2.size == 2 && resp2[1] == 1.toByte()) {
            LogUtil.logMessage("auth failed")
            listener.onStateChanged(VpnEvents.HandshakeState.AUTH_FAILED)
            return
        }
        service.eventLog.logEvent(
            "start_vpn",
            "handshake2 完成",
            time = TimeFormatter.formatTimestamp(System.currentTimeMillis())
        )
        listener.onStateChanged(VpnEvents.HandshakeState.HANDSHAKE_3)
        // SOCKS5 CONNECT request to 0.0.0.0; the port differs when reconnecting
        val finalPacket = if (service.isReconnecting) {
            byteArrayOf(
                5, 1, 0, 1,
                0, 0, 0, 0,
                Utils.intToBytes(5556)[2],
                Utils.intToBytes(5556)[3]
            )
        } else {
            byteArrayOf(
                5, 1, 0, 1,
                0, 0, 0, 0,
                21, -77
            )
        }
        val resp3 = service.sendMessageDefault(finalPacket)
        LogUtil.logMessage("到HANDSHAKE_3 完成耗时 ${System.currentTimeMillis() - service.lastReconnectTime}", "api_time")
        if (resp3 != null) {
            service.eventLog.logEvent(
                "start_vpn",
                "handshake3 完成",
                time = TimeFormatter.formatTimestamp(System.currentTimeMillis())
            )
            LogUtil.logMessage("master connection handshake success")
            listener.onStateChanged(VpnEvents.HandshakeState.SUCCESS)
            // On success the reconnect counter goes back to 0 and service.handshaking is set to
            // true; a null reply instead retries after 5 seconds.
            service.reconnectCount = 0
            service.handshaking = true
        } else {
            service.eventLog.logEvent(
                "start_vpn",
                "handshake3 失败",
                time = TimeFormatter.formatTimestamp(System.currentTimeMillis())
            )
            delay(5000L)
            service.connectFor(listener)
        }
    }
}
