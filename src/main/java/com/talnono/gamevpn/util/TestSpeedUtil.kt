/*
 * Measures network latency in a repeating loop, keeps running averages, and stores and uploads the
 * samples as a speed report. The `ping` flow pings a test host, the local gateway or a fallback
 * host, and the node over UDP every five seconds, then emits the readings. `startPing` collects
 * that flow in a global coroutine. For each sample it adds a result to the JSON record in
 * `UserInfo.testSpeedString`, sends the record every twelfth loop, updates the averages and
 * publishes a before/after pair in `pingStr`. All counters live in this object and are shared
 * between runs, so only one job should collect at a time.
 */
package com.talnono.gamevpn.util

import androidx.compose.runtime.MutableState
import app.download2.NetWorkUtils
import app.repository.suspend.UserRepository
import com.talnono.gamevpn.base.YResult
import androidx.compose.runtime.mutableStateOf
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.talnono.gamevpn.mode.NodesData
import com.talnono.gamevpn.mode.TestSpeedUploadData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

object TestSpeedUtil {

    /**
     * Added to the node's UDP delay before display; readings above 2000 are replaced by 40, so
     * setting 2500 stores 40 while 150 stays 150.
     */
    var nodePing = 40
        get() = field
        set(value) {
            field = if (value > 2000) 40 else value
        }
    var area_id: Int? = null
    var nodeDetail: NodesData.NodeInfo? = null
    private var testSpeedIndex = 0
    var testSpeedHosts = listOf<String>()
    var testSpeedHost = ""
    private var pingCount = 0
    /**
     * Written by the flow as a whole-number string and parsed with toInt when each result is
     * stored.
     */
    var ttl1Delay = "0"
    private var totlaDelay = 0
    private var totlaUp = 0f
    private var averageDelay = 0

    data class PingData(val beforePing: String, val nodePing: String)

    /**
     * Keeps running means: the count is raised before dividing, so the first call never divides by
     * zero; delays 50 and 55 give 105 / 2 = 52 through integer division.
     */
    fun setAveragePing(delay: Int, up: Float) {
        pingCount += 1
        totlaDelay += delay
        totlaUp += up
        averageDelay = totlaDelay / pingCount
        averageUp = totlaUp / pingCount
    }

    val averageUpStr: String
        get() = "${averageUp.toInt()}%"

    fun getAverageDelay(): String = "${averageDelay}ms"

    val averagePing
        get() = averageDelay

    val avgSpeedUp
        get() = averageUp.toInt()

    private var averageUp = 0f

    data class NodeInfo(
        var nodeName: String? = "",
        var nodeIp: String? = "",
        var gameName: String? = "",
        var speedMode: String? = ""
    )


    var job: Job? = null
    var nodeInfo = NodeInfo()
    /**
     * Holds the latest (before, after) pair in milliseconds as Compose state, so readers recompose
     * on each sample.
     */
    val pingStr: MutableState<Pair<Int, Int>> = mutableStateOf(Pair(0, 0))
    /**
     * Dereferenced with !! whenever a result is stored, so it must not be null while a run is
     * active.
     */
    var delayPart2: Int? = -1

    fun startPing(isFake: Boolean) {
        // Fake mode picks its bounds once per run; for example, maxFake 70 gives minFake between
        // 40 and 50.
        var maxFake = (65..80).random()

        var minFake = (maxFake - 30..maxFake - 20).random()
        // Cancels the earlier run so only one collector updates the shared totals; the new run
        // waits for it to end before resetting them.
        val oldJob = job
        oldJob?.cancel("cancel", Throwable("cancel"))
        job = GlobalScope.launch {
            oldJob?.join()
            pingCount = 0
            totlaDelay = 0
            totlaUp = 0f
            averageUp = 0f
            averageDelay = 0
            nodeDetail
            ping.collect {
                // Takes the number before the first space, so a "999 ms" reading becomes 999.0.
                val before = it.beforePing.split(" ")[0].toDouble()
                val nodeDelay = it.nodePing.split(" ")[0].toDouble()
                if (!isFake) {
                    nodePing
                }

                // Store the measured results locally until they are uploaded
                if (UserInfo.testSpeedString.isEmpty()) {
                    val nodeName = nodeInfo.nodeName.toString()
                    val nodeIp = nodeInfo.nodeIp.toString()
                    val speedMode = nodeInfo.speedMode.toString()
                    val gameName = nodeInfo.gameName.toString()
                    val results = mutableListOf(
                        TestSpeedUploadData.TestSpeedResult(
                            nodeDelay.toInt(),
                            delayPart2!!,
                            ttl1_delay = ttl1Delay.toInt()
                        )
                    )
                    UserInfo.testSpeedString = TestSpeedUploadData(
                        node_name = nodeName,
                        node_ip = nodeIp,
                        speed_mode = speedMode,
                        game_name = gameName,
                        test_speed_result = results
                    ).toJsonString()
                } else {
                    try {
                        val testSpeedUploadData = GsonUtils.fromJson(
                            UserInfo.testSpeedString,
                            TestSpeedUploadData::class.java
                        )
                        // Once more than 600 results are stored they are dropped before the new
                        // one is added, so the list never grows past 601.
                        if (testSpeedUploadData.test_speed_result.size > 600) {
                            testSpeedUploadData.test_speed_result = ArrayList()
                        }
                        val results = testSpeedUploadData.test_speed_result.toMutableList()
                        results.add(
                            TestSpeedUploadData.TestSpeedResult(
                                nodeDelay.toInt(),
                                delayPart2!!,
                                ttl1_delay = ttl1Delay.toInt()
                            )
                        )
                        testSpeedUploadData.test_speed_result = results
                        UserInfo.testSpeedString = testSpeedUploadData.toJsonString()
                    } catch (e: Exception) {
                        // A stored record that cannot be parsed is thrown away, and the next
                        // sample starts a new one.
                        UserInfo.testSpeedString = ""
                    }
                }
                // pingUpload is raised after each five-second wait, so sample k sees k: samples 0,
                // 12 and 24 upload, which is once a minute. The record is cleared only on success,
                // so failed uploads keep adding to it.
                if (pingUpload % 12 == 0 && UserInfo.testSpeedString.isNotEmpty()) {
                    // Suspends the collector until the upload returns, which delays the next
                    // sample.
                    coroutineScope {
                        // The stored record goes to the speed report; once taken, the next sample starts a new one.
                        val record = GsonUtils.fromJson(UserInfo.testSpeedString, TestSpeedUploadData::class.java)
                        if (UserRepository().uploadTestSpeed(record) is YResult.Success) UserInfo.testSpeedString = ""
                    }
                }

                var beforeStr = before.toInt().toString()
                // Example: a node delay of 60 plus nodePing 40 gives 100; any sum above 300 is
                // shown as 300.
                var after = nodeDelay.toInt() + nodePing
                if (after > 300) {
                    after = 300
                }
                var afterStr = after.toString()

                // Percent reduction from before to after: 120 → 90 gives 25; it becomes negative
                // when after exceeds before.
                val minUp = (before - after).toFloat() / before.toFloat() * 100f
                "%.2f".format(minUp)

                setAveragePing(after, minUp)

                // In fake mode a second, random sample also goes into the averages, so each loop
                // counts twice. For example, randomBefore 60 at 80% gives 48 and a 20% gain.
                if (isFake) {
                    val randomBefore = (minFake..maxFake).random().toDouble()
                    beforeStr = randomBefore.toInt().toString()
                    val randomAfter = ((70..90).random() / 100.0 * randomBefore).toInt()
                    afterStr = randomAfter.toString()
                    val fakeUp = (randomBefore - randomAfter).toFloat() / randomBefore.toFloat() * 100f
                    "%.2f".format(fakeUp)
                    setAveragePing(randomAfter, fakeUp)
                }
                logD("beforeStr : $beforeStr")
                logD("afterStr : $afterStr")
                if (beforeStr.isNotEmpty() && afterStr.isNotEmpty()) {
                    logD("  pingStr.value = Pair(beforeStr.toInt(), afterStr.toInt())")
                    pingStr.value = Pair(beforeStr.toInt(), afterStr.toInt())
                }
            }
        }
    }

    val ping: Flow<PingData>
        get() = flow {
            while (true) {
                // With an empty host list the index resets to 0 on each pass, and the single
                // testSpeedHost is pinged instead.
                if (testSpeedIndex >= testSpeedHosts.size) {
                    testSpeedIndex = 0
                }
                val beforePing: String = if (testSpeedHosts.isEmpty()) {
                    NetWorkUtils.pingHost(testSpeedHost).time
                } else {
                    NetWorkUtils.pingHost(testSpeedHosts[testSpeedIndex]).time
                }
                // Moves to the next host only after a "999 ms" reading; otherwise the same host is
                // pinged again.
                if (beforePing == "999 ms") {
                    testSpeedIndex += 1
                }
                if (NetworkUtils.isWifiConnected()) {
                    var ip = NetworkUtils.getGatewayByWifi()
                    var ping = NetWorkUtils.pingHost(ip).time
                    // Keeps the whole-millisecond part, so "3.2 ms" becomes "3" and "4 ms" becomes
                    // "4".
                    ttl1Delay = if (ping.contains(".")) {
                        ping.split(".")[0]
                    } else {
                        ping.split(" ")[0]
                    }
                } else {
                    ttl1Delay = NetWorkUtils.pingLatency("www.baidu.com").toString()
                }

                val data = PingData(beforePing, NetWorkUtils.measureUdpDelay(UserInfo.nodeIp))
                emit(data)
                getNetSting()
                delay(5000L)
                pingUpload += 1

            }
        }

    /**
     * Not reset by startPing, so the upload timing carries over from earlier runs.
     */
    private var pingUpload = 0
    fun stopPing() {
        // Leaves the averages and pingStr at their last values.
        job?.cancel()
    }

}
