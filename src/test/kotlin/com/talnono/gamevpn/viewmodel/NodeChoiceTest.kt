package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.NodesData
import com.talnono.gamevpn.util.TestSpeedUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/**
 * The node an acceleration runs through: the nodes of the server are probed (a node that never answers
 * the UDP probe ranks last), then a socks5 start takes the first node that takes a connection on port
 * 2082, skipping the nodes isolated after a failure (MainActivity's default limits: 60 and 300 seconds
 * after the last success); an OpenVPN start takes only open nodes.
 */
@RunWith(RobolectricTestRunner::class)
class NodeChoiceTest {
    private lateinit var reachable: ServerSocket
    private lateinit var echo: DatagramSocket

    private fun node(id: Int, ip: String, delay: Int, mode: String) = NodesData.NodeInfo(id, "n$id", "n$id.example", ip, 1, delay, 0, mode)

    @Before
    fun probeTheNodes() {
        nodeTempList.clear()
        // 127.0.0.23 is slower (it answers the probes after 20 ms) but the only one that takes socks5 connections.
        reachable = ServerSocket(2082, 1, InetAddress.getByName("127.0.0.23"))
        echo = DatagramSocket(8000, InetAddress.getByName("127.0.0.23"))
        thread(isDaemon = true) {
            val packet = DatagramPacket(ByteArray(16), 16)
            runCatching { while (true) { echo.receive(packet); Thread.sleep(20); echo.send(packet) } }
        }
        val nodes = listOf(node(1, "127.0.0.21", 20, "open"), node(2, "127.0.0.22", 30, "socks"), node(3, "127.0.0.23", 50, "socks"))
        runBlocking { getAllNodeDelay(NodesData(1, nodes), 2) }
    }

    @After
    fun close() {
        reachable.close()
        echo.close()
        nodeTempList.clear()
    }

    @Test
    fun socks5TakesTheReachableNodeAndOpenVpnOnlyOpenNodes() {
        assertEquals("127.0.0.23", chooseFastestNode(true))
        assertEquals(50, TestSpeedUtil.nodePing)   // the server's delay figure for the node taken
        assertEquals("127.0.0.21", chooseFastestNode(false))
        assertEquals(20, TestSpeedUtil.nodePing)
    }

    @Test
    fun aNodeFailingBetweenOneAndFiveMinutesAfterASuccessIsSkippedUnlessAllAre() {
        lastAccSuccessTime = System.currentTimeMillis() - 30_000
        handleNode("127.0.0.23")   // too soon after the success: kept
        assertEquals("127.0.0.23", chooseFastestNode(true))
        lastAccSuccessTime = System.currentTimeMillis() - 100_000
        handleNode("127.0.0.23")
        assertEquals("127.0.0.22", chooseFastestNode(true))
        handleNode("127.0.0.22")
        assertEquals(setOf("127.0.0.22", "127.0.0.23"), (1..30).map { chooseFastestNode(true) }.toSet())
    }

    @Test
    fun aNodeThatNeverAnswersTheProbeRanksBehindOneThatDoes() {
        // 127.0.0.21 stays silent; 127.0.0.23 answers and carries both protocols
        runBlocking { getAllNodeDelay(NodesData(1, listOf(node(1, "127.0.0.21", 20, "open"), node(3, "127.0.0.23", 50, "all"))), 2) }
        assertEquals("127.0.0.23", chooseFastestNode(false))
    }
}
