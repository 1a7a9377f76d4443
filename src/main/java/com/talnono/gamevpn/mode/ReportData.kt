package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * 用户上报数据
 * */
@Keep
data class ReportData(
    val access_type: Int,
    val direction: Int,
    val dstip: String,
    val host: String,
    val host_addrs: List<String>,
    val isdns: Boolean,
    val isicmp: Boolean,
    val prototype: String
)
