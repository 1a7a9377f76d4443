/*
 * Pings one node five times on the IO dispatcher, spaced 500 ms apart, waits for every ping, then
 * stores the averaged ping and the node's reported delay in the view model, keyed by IP.
 */
package com.talnono.gamevpn.game.ui.accelerate

import androidx.lifecycle.viewModelScope
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.toString
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

class NodeDelayCollector(
    val data: HomeGameData.Server.Node?,
    private val viewModel: AccelerateViewModel,
    private val homeType: Int,
    private val nodeScopeList: List<Any>,
) {
    suspend operator fun invoke() {
        val tempDelayList = ArrayList<Long>()
        val scopeList = ArrayList<Deferred<Boolean>>()
        repeat(5) {
            // 启用协程请求
            val scopeDeferred = viewModel.viewModelScope.async(Dispatchers.IO// 指定执行任务的调度器
            ) {
                NodeDelayPingTask(this@NodeDelayCollector, tempDelayList, scopeList).invoke()
            }
            scopeList.add(scopeDeferred)
            delay(500)
        }
        scopeList.forEach {
            it.await()
        }
        // Each task adds one sample, so five samples are averaged: 30, 40, 50, 1000 and 60 give
        // 236.
        val udpDelay = tempDelayList.average().toLong()
        // A missing node delay counts as 2000.
        val delay = (if (data?.delay != null) data.delay else 2000).toLong()
        logD("average ip:" + data?.host_name + " udp-delay : " + udpDelay + "  delay:" + delay)
        // Home type 1 stores 0 instead of the node delay; a null node or IP keys both entries as
        // the string "null".
        viewModel.nodeAnd2PartDelay[data?.ip.toString()] = if (homeType == 1) 0L else delay
        viewModel.nodeAndDelayList[data?.ip.toString()] = udpDelay
    }
}
