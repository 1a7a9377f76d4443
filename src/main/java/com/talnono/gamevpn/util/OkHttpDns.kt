/*
 * Resolves host names for OkHttp. Once MainActivity.isIpDomainFinish is set, it looks up the host
 * in MainActivity.ipDomainList and resolves the paired value. One fixed literal address resolves
 * to itself. All other hosts, and any exception, fall back to system DNS. OKHTTP_INSTANCE supplies
 * a single lazily created instance.
 */
package com.talnono.gamevpn.util

import com.talnono.gamevpn.MainActivity
import kotlin.LazyThreadSafetyMode
import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException

class OkHttpDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            val ipArray =
                if (MainActivity.isIpDomainFinish)
                    // The first pair whose first element equals the host wins, and a missing or
                    // empty value drops through to the next branches.
                    MainActivity.ipDomainList.find { it.first == hostname }?.second else null

            if (!ipArray.isNullOrEmpty()) {
                InetAddress.getAllByName(ipArray).toList()
            } else if (hostname == "203.0.113.11") {
                InetAddress.getAllByName("203.0.113.11").toList()
            } else {
                Dns.SYSTEM.lookup(hostname)
            }
        } catch (e: UnknownHostException) {
            // The fallback lookup can itself throw UnknownHostException, which then reaches
            // OkHttp.
            Dns.SYSTEM.lookup(hostname)
        } catch (e: Exception) {
            Dns.SYSTEM.lookup(hostname)
        }
    }

    companion object {
        val OKHTTP_INSTANCE: OkHttpDns by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OkHttpDns()
        }
    }
}
