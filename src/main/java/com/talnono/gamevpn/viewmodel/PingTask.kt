/*
 * Times one UDP round trip to a node. It sends the prepared packet, then blocks until a reply of
 * up to 1024 bytes arrives. The elapsed milliseconds go into a list owned by the caller, which may
 * collect results for several nodes. The Boolean it returns is the result of that list add.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.NodesData
import com.talnono.gamevpn.util.logD
import kotlinx.coroutines.CoroutineScope
import java.net.DatagramPacket
import java.net.DatagramSocket

/**
 * 单节点 UDP 延迟测量协程体；超时或出错时记为 1000 毫秒。
 */
private class PingTask(
    private val socket: DatagramSocket,
    private val packet: DatagramPacket,
    private val info: NodesData.NodeInfo,
    private val tempDelayList: MutableList<Long>,
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        return try {
            // The timing covers both send and receive. For example, sending at 100 ms and getting
            // the reply at 145 ms records 45.
            val okStartTime = System.currentTimeMillis()
            socket.send(packet)
            // Sets the packet length back to its full buffer size after sending.
            packet.length = packet.data.size
            val receivedPacket = DatagramPacket(ByteArray(1024), 1024)
            socket.receive(receivedPacket)
            val okEndTime = System.currentTimeMillis()
            logD("ip : ${info.ip} , PingTime  ${okEndTime - okStartTime} ")
            tempDelayList.add(okEndTime - okStartTime)
        } catch (e: Exception) {
            logD("catch errot :${e.message}")
            logD("ip : ${info.ip}  ping timeout")
            tempDelayList.add(1000)
        }
    }
}
