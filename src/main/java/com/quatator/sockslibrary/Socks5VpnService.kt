package com.quatator.sockslibrary

import android.net.VpnService
import com.quatator.sockslibrary.EventReporter
import com.quatator.sockslibrary.HandshakeState
import com.quatator.sockslibrary.StateListener
import kotlinx.coroutines.delay
import java.io.PrintWriter
import java.net.Socket
import java.net.SocketException
import java.util.concurrent.CancellationException

class Socks5VpnService : VpnService() {

    private suspend fun connectLoop(
        service: Socks5VpnService,
        config: StateListener
    ) {
        config.onStateChange.invoke(HandshakeState.CONNECTING)
        try {
            val socket = Socket(config.host, config.port)
            // Exempts this socket from the VPN so its traffic is not routed back into the tunnel.
            service.protect(socket)
            socket.use { socket ->
                service.setMasterSocket(socket)
                DeviceUtils.logMessage("master connected server")
                service.connectFor(config)
                val writer = PrintWriter(socket.getOutputStream())
                val inputStream = socket.getInputStream()
                // 最多接收1024个bytes，-1 作为数据结束标志
                val data = ByteArray(1024) { -1 }
                var ret = -1
                var authFailed = false
                while (inputStream.read(data).also { ret = it } != -1) {
                    val fData = mutableListOf<Byte>()
                    // The payload is taken up to the first -1 byte, not up to the count that read
                    // returned.
                    for (byte in data) {
                        if (byte != (-1).toByte()) {
                            fData.add(byte)
                        } else {
                            break
                        }
                    }
                    DeviceUtils.logMessage("isWaitData=${service.isSending()}, receive data from server : $fData")
                    val bands = fData.toByteArray()
                    // 接收服务器返回的数据
                    if (bands.size == 2 && bands[1].toInt() == 1) {
                        DeviceUtils.logMessage("auth failed")
                        authFailed = true
                    }
                    // Replies go to the channel only while a sender is waiting for one.
                    if (service.isSending()) {
                        service.msgChannel.G(bands)
                    }
                }
                EventReporter.reportEvent(
                    service.getEventLog(),
                    "stop_vpn",
                    "master connection closed, reconnectCount=${service.getReconnectCount()}, isClosed=${service.isSocketClosed()}, ,speedTime : ${service.getSpeedLiveData().value}",
                    time = TimeFormatter.formatTimestamp(System.currentTimeMillis())
                )
                service.setHandshaking(false)
                writer.close()
                // Reconnects after 1 s only if the socket was not closed on purpose and auth did
                // not fail.
                if (!service.isSocketClosed() && !authFailed) {
                    delay(1000)
                    service.reconnectFor(config)
                }
            }
        } catch (e: SocketException) {
            onSocketException(service, config, e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            DeviceUtils.logMessage(e.message.toString())
        }
    }

    private suspend fun onSocketException(
        service: Socks5VpnService,
        config: StateListener,
        e: SocketException
    ) {
        // 连接失败认定为断开
        service.setHandshaking(false)
        DeviceUtils.logMessage("SocketException ： ${e.message}")
        EventReporter.reportEvent(
            service.getEventLog(),
            "stop_vpn",
            "SocketException : ${e.message},speedTime : ${service.getSpeedLiveData().value}",
            time = TimeFormatter.formatTimestamp(System.currentTimeMillis())
        )
        if (!service.isSocketClosed()) {
            // The first reconnect waits 2 s and later ones wait 10 s, so a server that stays down
            // is not hammered.
            if (service.getReconnectCount() == 0) {
                delay(2_000)
            } else {
                delay(10_000)
            }
            service.reconnectFor(config)
        }
        DeviceUtils.logMessage(e.message.toString())
    }

    private suspend fun heartbeat(service: Socks5VpnService) {
        service.sendMessageDefault(
            byteArrayOf(42, 0)
        )?.also {
            service.setTimeoutCount(0)
            DeviceUtils.logMessage("master heartbeat success, ret=${it.contentToString()}")
        } ?: run {
            EventReporter.reportEvent(
                service.getEventLog(),
                "socks5_connected",
                "heartbeat 没收到返回,speedTime : ${service.getSpeedLiveData().value}",
                time = TimeFormatter.formatTimestamp(System.currentTimeMillis())
            )
            DeviceUtils.logMessage("master heartbeat fail")
        }
    }


}
