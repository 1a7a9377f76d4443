/*
 * Turns a host name into addresses on Dispatchers.IO in one of two ways. The first uses the system
 * resolver bound to the active network. The second sends an A-record query through dnsjava
 * straight to the given server. Failures come out as exceptions, not empty results.
 */
package com.talnono.gamevpn.game.socks5

import android.content.Context
import android.net.ConnectivityManager
import com.talnono.gamevpn.App
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xbill.DNS.ARecord
import org.xbill.DNS.Lookup
import org.xbill.DNS.SimpleResolver
import org.xbill.DNS.Type

object DnsResolverCompat {

    /**
     * Resolves host with the system resolver of the active (underlying) network.
     */
    suspend fun resolveOnActiveNetwork(host: String): Array<InetAddress> = withContext(Dispatchers.IO) {
        val cm = App.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network there is nothing to resolve through, so this throws IOException.
        val network = cm.activeNetwork ?: throw IOException("no active network")
        network.getAllByName(host)
    }

    /**
     * Resolves host's A records by asking dnsServer directly.
     */
    suspend fun resolveModainToIps(host: String, dnsServer: String): Array<InetAddress> = withContext(Dispatchers.IO) {
        val lookup = Lookup(host, Type.A)
        lookup.setResolver(SimpleResolver(dnsServer))
        lookup.setCache(null)
        val records = lookup.run() ?: throw UnknownHostException("$host: ${lookup.errorString}")
        // Answers may include records that are not A records, such as CNAMEs. Only A records are
        // kept, so the array can be empty.
        records.filterIsInstance<ARecord>().map { it.address }.toTypedArray()
    }
}
