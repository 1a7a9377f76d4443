/*
 * Sends the packet, waits for any reply, logs the node's ip with the round-trip milliseconds, and
 * appends that value to pingTimeList; any exception appends 1000 instead.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.NodeResult
import com.talnono.gamevpn.util.log
import kotlinx.coroutines.CoroutineScope
import java.net.DatagramPacket
import java.net.DatagramSocket

suspend fun UdpPingWithLogSampler(
    scope: CoroutineScope,
    socket: DatagramSocket,
    packet: DatagramPacket,
    nodeInfo: NodeResult.NodeInfo,
    pingTimeList: MutableList<Long>
): Boolean {
    return try {
        val startTime = System.currentTimeMillis()
        socket.send(packet)

        // Restores the length to the full data array, so a reused packet is sent whole next time.
        packet.length = packet.data.size
        val response = DatagramPacket(ByteArray(1024), 1024)
        // Any reply of up to 1024 bytes ends the wait, and its contents are ignored.
        socket.receive(response)

        val endTime = System.currentTimeMillis()
        val pingTime = endTime - startTime
        // The log shows only successful probes, because failures take the catch branch.
        log("ip : " + nodeInfo.ip + " , PingTime  " + pingTime + " ")
        pingTimeList.add(pingTime)
    } catch (e: Exception) {
        log("catch errot :" + e.message)
        // A failed probe counts as a 1000 ms delay
        pingTimeList.add(1000)
    }
}
