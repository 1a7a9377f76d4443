/*
 * Parses each JSON event into ReportIdData, reshapes it into ReportData and reports it as a
 * tun2socks_ip event. runCatching drops any malformed input.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.toJsonString
import com.blankj.utilcode.util.GsonUtils
import com.talnono.gamevpn.mode.ReportData
import com.talnono.gamevpn.mode.ReportIdData
import com.talnono.gamevpn.util.reportEvent
import kotlinx.coroutines.flow.FlowCollector

internal object Tun2socksReportCollector : FlowCollector<String> {

    override suspend fun emit(value: String) {
        runCatching {
            val data = GsonUtils.fromJson(value, ReportIdData::class.java)
            // A protocol_type of 0 maps to TCP, and any other value maps to UDP.
            val protocol = if (data.protocol_type == 0) "TCP" else "UDP"
            val ip = data.ip
            val isDns = data.is_dns == 1
            val isIcmp = data.is_icmp == 1
            val accessType = data.access_type
            val sendRecv = data.send_recv
            // A null host becomes an empty string, and null or empty host addresses are left out.
            val host = data.host ?: ""
            val hostAddrs = data.host_addrs.filter { !it.isNullOrEmpty() }
            reportEvent(
                "tun2socks_ip",
                toJsonString(ReportData(accessType, sendRecv, ip, host, hostAddrs, isDns, isIcmp, protocol)),
            )
        }
    }
}
