/*
 * Takes one latency sample of the node's IP and appends it to the shared list; the result of that
 * add becomes the task's Boolean.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.utils.logD
import java.net.InetAddress
import kotlinx.coroutines.Deferred

class NodeDelayPingTask(
    private val scope: NodeDelayCollector,
    private val tempDelayList: MutableList<Long>,
    private val scopeList: List<Deferred<Boolean>>,
) {
    operator fun invoke() = try {
        val startTime = System.currentTimeMillis()
        // The isReachable result is ignored, so an unreachable host still records the elapsed
        // time, roughly its 1000 ms timeout.
        InetAddress
            .getByName(scope.data?.ip)
            .isReachable(1000)
        // 成功获取到返回结果
        val endTime = System.currentTimeMillis()
        val deltaTime = endTime - startTime
        logD("ip : ${scope.data?.ip} , PingTime  $deltaTime ")
        tempDelayList.add(deltaTime)
    } catch (e: Exception) {
        // 获取失败或者超时
        logD("catch errot :${e.message}")
        logD("ip : ${scope.data?.ip}  ping timeout")
        // Lookup or other failures count as the 1000 ms maximum.
        tempDelayList.add(1000)
    }
}
