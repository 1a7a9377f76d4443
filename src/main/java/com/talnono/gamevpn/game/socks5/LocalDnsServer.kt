package com.talnono.gamevpn.game.socks5

import com.talnono.gamevpn.game.utils.logD

import java.io.IOException
import java.net.BindException
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.SocketAddress
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel
import java.nio.channels.SelectionKey
import java.util.concurrent.CancellationException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withTimeout

import org.xbill.DNS.AAAARecord
import org.xbill.DNS.ARecord
import org.xbill.DNS.DClass
import org.xbill.DNS.Flags
import org.xbill.DNS.Message
import org.xbill.DNS.Rcode
import org.xbill.DNS.Section
import org.xbill.DNS.Type

class LocalDnsServer(private val dnsServer: String, private val whiteList: List<String>) :
    CoroutineScope {

    companion object {
        /**
         * Next router offset to hand out. It is read and advanced only inside
         * synchronized(wildcardIps).
         */
        var routerIndex = 1
        /**
         * Maps a real IPv4 string to its router IP string; this instance's methods touch it only
         * while holding its own lock.
         */
        val wildcardIps = mutableMapOf<String, String>()

        private const val TAG = "LocalDnsServer"
        /**
         * TTL in seconds placed on every A/AAAA answer record.
         */
        private const val TTL = 120L
        // Maximum size of a DNS message over UDP
        private const val UDP_PACKET_SIZE = 512
        /**
         * Milliseconds allowed for one upstream lookup before the query gets SERVFAIL.
         */
        private const val TIMEOUT = 10000L // 10 seconds

        /**
         * Builds an answer-less reply with the query's id, QR set, RD mirrored and the question
         * copied back; it serves both as the SERVFAIL body and as the base for real answers.
         */
        private fun prepareDnsResponse(message: Message): Message {
            val response = Message(message.header.id)
            response.header.setFlag(Flags.QR.toInt()) // Response
            if (message.header.getFlag(Flags.RD.toInt())) {
                response.header.setFlag(Flags.RD.toInt()) // Recursion Desired
            }

            val question = message.question
            if (question != null) {
                response.addRecord(question, Section.QUESTION)
            }
            return response
        }

        private fun cookDnsResponse(message: Message, addresses: Iterable<InetAddress>): ByteBuffer {
            val response = prepareDnsResponse(message)
            response.header.setFlag(Flags.RA.toInt()) // Recursion Available
            addresses.forEach { address ->
                val record = when (address) {
                    is Inet4Address -> ARecord(
                            response.question.name,
                            DClass.IN,
                            TTL,
                            address
                    )
                    is Inet6Address -> AAAARecord(
                            response.question.name,
                            DClass.IN,
                            TTL,
                            address
                    )
                    else -> throw IllegalStateException("Unsupported address $address")
                }
                // Keeps only records matching the asked type, so an AAAA query answered with
                // IPv4-only addresses returns NOERROR with an empty answer section, while ANY
                // keeps both kinds.
                if (record.type == response.question.type || response.question.type == Type.ANY) {
                    response.addRecord(record, Section.ANSWER)
                }
            }
            return ByteBuffer.wrap(response.toWire())
        }
    }

    /**
     * SupervisorJob keeps one failed packet coroutine from cancelling the others; the handler logs
     * only the message of an IOException and the full log otherwise.
     */
    override val coroutineContext =
            SupervisorJob() + object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, e: Throwable) {
                    when (e) {
                        is IOException -> e.message?.let { logD(it) }
                        else -> e.printLog()
                    }
                }
            }
    private val monitor = ChannelMonitor()

    private suspend fun localResolver(domain: String): Array<InetAddress> =
            DnsResolverCompat.resolveOnActiveNetwork(domain)
    private suspend fun ipResolver(domain: String): Array<InetAddress> =
            DnsResolverCompat.resolveModainToIps(domain, dnsServer)

    @Throws(IOException::class)
    suspend fun start(address: SocketAddress): SelectionKey {
        val ch = DatagramChannel.open()
        resetRouterList()
        ch.configureBlocking(false)
        try {
            ch.socket().bind(address)
        } catch (e: BindException) {
            e.message?.let { logD(it) }
            ch.close()
            throw e
        }
        return monitor.register(ch, SelectionKey.OP_READ) { handlePacket(ch) }
    }

    private fun handlePacket(ch: DatagramChannel) {
        // A fresh 512-byte buffer per datagram, so concurrent coroutines never share one; per
        // DatagramChannel.receive, bytes beyond 512 are silently discarded.
        val buf = ByteBuffer.allocateDirect(UDP_PACKET_SIZE)
        @Suppress("BlockingMethodInNonBlockingContext")
        val clientAddress = ch.receive(buf)!!
        // Flip so Message parses exactly the received bytes from offset 0.
        buf.flip()
        launch { // DNS packets should be resolved concurrently
            val response = resolve(buf) ?: return@launch
            @Suppress("ControlFlowWithEmptyBody")
            while (ch.send(response, clientAddress) <= 0) monitor.wait(ch, SelectionKey.OP_WRITE)
        }
    }

    /**
     * Returns null for an unparseable packet, which makes handlePacket send nothing.
     */
    private suspend fun resolve(payload: ByteBuffer): ByteBuffer? {
        val message = try {
            Message(payload)
        } catch (e: IOException) {
            e.message?.let { logD(it) }
            return null
        }
        return supervisorScope {
            try {
                // Lowercased name without the trailing dot, matching how whiteList entries are
                // compared.
                val domainName = message.question.name.canonicalize().toString(true)

                // Any failure from the upstream lookup, timeout included, ends here with a
                // SERVFAIL reply rather than reaching the outer catch.
                val inetAddresses = try {
                    withTimeout(TIMEOUT) {
                        ipResolver(domainName)
                    }
                } catch (e2: Exception) {
                    logD("Local resolving timed out, falling back to remote resolving")
                    val builder = prepareDnsResponse(message)
                    builder.header.rcode = Rcode.SERVFAIL
                    return@supervisorScope ByteBuffer.wrap(builder.toWire())
                }

                for (ads in inetAddresses) {
                    logD("domain=$domainName | domain ip=${ads.hostAddress}")
                }

                // Only IPv4 results are kept, so IPv6 addresses never appear in the reply.
                val ipList = ArrayList<Inet4Address>()
                for (address in inetAddresses){
                    if (address is Inet4Address){
                        ipList.add(address)
                    }
                }

                // Hosts in the white list get addresses from the 198.18.0.0/15 range
                val routerList = ArrayList<Inet4Address>()
                // Wildcard key is "*" plus everything from the first dot, e.g. "a.b.com" gives
                // "*.b.com"; a name with no dot is matched by its exact name only.
                val topDomain = if (domainName.contains(".")) "*" + domainName.substring(domainName.indexOf(".")) else domainName
                // Matches either the exact name or its wildcard form, e.g. "a.b.com" against
                // "*.b.com".
                if (whiteList.contains(domainName) || whiteList.contains(topDomain)){
                    for (ip in ipList){
                        val realIp = ip.hostAddress
                        // Lock held so allocating and reading the mapping are atomic across
                        // concurrent queries; a repeated real IP gets back its earlier router IP.
                        val routerIp = synchronized(wildcardIps) {
                            ipToRouteIp(realIp)
                            wildcardIps.getValue(realIp)
                        }
                        logD("host=$domainName | ip=${ip.hostAddress} | routerIp=${routerIp}")
                        if (routerIp.split(".").size == 4){
                            // Builds an address that keeps the host name but carries the router
                            // IP's four bytes.
                            val inetAddress = Inet4Address.getByAddress(ip.hostName, routerIp.split(".").map { it.toInt().toByte() }.toByteArray())
                            routerList.add(inetAddress as Inet4Address)
                        }
                    }
                }

                // Falls back to the real IPv4 list when the name is not whitelisted or no router
                // IP was produced.
                return@supervisorScope if (routerList.isEmpty()){
                    cookDnsResponse(message, ipList)
                }else{
                    cookDnsResponse(message, routerList)
                }
            } catch (e: Exception) { // Including TimeoutCancellationException
                e.message?.let { logD(it) }
                e.printStackTrace()
                when (e) {
                    is TimeoutCancellationException -> logD("Remote resolving timed out")
                    is CancellationException -> {
                    }
                    is IOException -> e.message?.let { logD(it) }
                    else -> e.printLog()
                }
                val builder = prepareDnsResponse(message)
                builder.header.rcode = Rcode.SERVFAIL
                ByteBuffer.wrap(builder.toWire())
            }
        }
    }

    private fun ipToRouteIp(ip:String){
        if (!wildcardIps.containsKey(ip)){
            if (routerIndex < 256){
                wildcardIps[ip] = "198.18.0.${routerIndex}"
            }else if (routerIndex >= 256 && routerIndex < 65536){
                wildcardIps[ip] = "198.18.${routerIndex/256}.${routerIndex%256}"
            }else if (routerIndex >= 65536){
                val newIndex = routerIndex - 65536
                wildcardIps[ip] = "198.19.${newIndex/256}.${newIndex%256}"
            }
            routerIndex++
        }
    }

    /**
     * Cancels in-flight queries, closes the monitor in the given scope and clears the shared
     * mapping, which also drops mappings seen by any other instance.
     */
    fun shutdown(scope: CoroutineScope) {
        cancel() // stop dispatching DNS packets
        monitor.close(scope)
        resetRouterList()
    }

    private fun resetRouterList(){
        synchronized(wildcardIps) {
            routerIndex = 1
            wildcardIps.clear()
        }
    }

}
