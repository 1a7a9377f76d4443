/*
 * Socket factory whose sockets all come from the no-argument createSocket, which enlarges the
 * receive buffer. The connecting overloads take that socket, optionally bind it to a local
 * address, and then connect it. A socket is returned only once connected.
 */
package com.talnono.gamevpn.game.utils.download

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketException
import javax.net.SocketFactory

/**
 * @Description 下载用 socket，加大接收缓冲区
 */
class DownloadSocketFactory : SocketFactory() {

    @Throws(SocketException::class)
    override fun createSocket(): Socket {
        val socket = Socket()
        // 200 * 1024 = 204,800 bytes. It is set on the fresh socket before any bind or connect.
        // The OS may adjust the size it actually grants.
        socket.receiveBufferSize = 200 * 1024
        return socket
    }

    /**
     * In this and the other connecting overloads, a failed bind or connect closes the socket
     * and the error is rethrown to the caller.
     */
    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int): Socket? {
        val socket = createSocket()
        try {
            // connect without a timeout waits until the OS gives up. An unresolvable host name
            // leaves the address unresolved, and connect throws UnknownHostException.
            socket.connect(InetSocketAddress(host, port))
        } catch (e: java.lang.Exception) {
            socket.close()
            throw e
        }
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(
        host: String,
        port: Int,
        localHost: InetAddress,
        localPort: Int
    ): Socket? {
        var socket = createSocket()
        try {
            // Bind must come before connect. A localPort of 0 lets the OS choose a free port.
            socket.bind(InetSocketAddress(localHost, localPort))
            socket.connect(InetSocketAddress(host, port))
        } catch (e: java.lang.Exception) {
            socket.close()
            throw e
        }

        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket? {
        var socket = createSocket()
        try {
            // The address is already an InetAddress, so no name lookup happens here.
            socket.connect(InetSocketAddress(host, port))
        } catch (e: java.lang.Exception) {
            socket.close()
            throw e
        }

        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(
        address: InetAddress,
        port: Int,
        localAddress: InetAddress,
        localPort: Int
    ): Socket? {
        var socket = createSocket()
        try {
            socket.bind(InetSocketAddress(localAddress, localPort))
            socket.connect(InetSocketAddress(address, port))
        } catch (e: java.lang.Exception) {
            socket.close()
            throw e
        }

        return socket
    }
}
