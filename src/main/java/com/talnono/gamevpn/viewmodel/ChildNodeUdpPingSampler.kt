/*
 * Times one UDP round trip by sending the packet and waiting for any reply, then appends the
 * elapsed milliseconds to pingTimeList; if any step throws, it appends 1000 instead.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.log
import kotlinx.coroutines.CoroutineScope
import java.net.DatagramPacket
import java.net.DatagramSocket

suspend fun ChildNodeUdpPingSampler(
    scope: CoroutineScope,
    socket: DatagramSocket,
    packet: DatagramPacket,
    pingTimeList: MutableList<Long>
): Boolean {
    return try {
        val startTime = System.currentTimeMillis()
        socket.send(packet)

        // Resets the packet length to its whole buffer, so the next send of this same packet
        // object carries the full data array.
        packet.length = packet.data.size
        val response = DatagramPacket(ByteArray(1024), 1024)
        // Blocks until a datagram arrives, and only its arrival matters; if the socket has a
        // timeout, expiry throws and is recorded as 1000.
        socket.receive(response)

        val pingTime = System.currentTimeMillis() - startTime
        pingTimeList.add(pingTime)
    } catch (e: Exception) {
        log("catch errot :" + e.message)
        // A failed probe counts as a 1000 ms delay
        pingTimeList.add(1000)
    }
}
