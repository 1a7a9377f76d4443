package app.download2

import androidx.compose.runtime.mutableStateOf
import app.repository.suspend.UserRepository
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.NodeResult
import com.talnono.gamevpn.mode.TestSpeedPart2Req
import com.talnono.gamevpn.mode.TestSpeedUploadData
import com.talnono.gamevpn.util.getAvailableMemory
import com.talnono.gamevpn.util.getProcessMemoryMb
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.updateNetworkType
import com.talnono.gamevpn.viewmodel.accTime
import com.talnono.gamevpn.viewmodel.accGameDetail
import com.talnono.gamevpn.viewmodel.HomeViewState.selectedServer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import com.talnono.gamevpn.util.toJsonString

/**
 * Process-wide singleton whose fields are shared between startPing, the flow built by
 * createPingFlow and PingCollector. The collector reads fields such as gatewayIp, lastDelay and
 * wifiSignal that the flow loop writes between emits.
 */
object PingTester {

    /** 主播服务器 IP 列表 */
    var targetList: List<String> = listOf()

    /** 主播默认服务器IP地址 */
    var defaultTarget = ""
    var pingJob: Job? = null

    /** 主播服务器节点信息  */
    var targetNode: NodeResult.NodeInfo? = null

    /** 节点服务器节点信息  */
    var pingNode: NodeResult.NodeInfo? = null
    /** 段延迟 */
    var part2Delay: Int? = null
    /** 2段延迟 */
    var lastDelay: Int? = -1

    /**
     * Holds the latest (before, after) latency pair in milliseconds as Compose state, so UI
     * reading it recomposes on each round; it stays (0, 0) until the first round publishes.
     */
    val pingState = mutableStateOf(Pair(0, 0))
    /**
     * Added to the measured node delay in handlePing; any assignment above 2000 falls back to 40,
     * so 2500 stores 40 while 2000 is kept.
     */
    var timeoutMs = 40
        set(value) {
            if (value > 2000) field = 40 else field = value
        }

    /**
     * Running totals behind averageMs and averageLoss; startPing zeroes them before each new loop,
     * and cancelPing leaves them as they were.
     */
    private var sampleCount = 0
    private var pingSum = 0
    var averageMs = 0
        private set

    private var lossSum = 0f
    private var averageLoss = 0f

    /**
     * Both labels truncate rather than round, so an average loss of 12.7 shows as "12%".
     */
    val averageLabel: String
        get() = "${averageMs}ms"

    val lossLabel: String
        get() = "${averageLoss.toInt()}%"

    val lossPercent: Int
        get() = averageLoss.toInt()

    /**
     * Counts finished loop rounds; it is bumped only after the 5-second wait, so the very first
     * handlePing sees 0 and takes the every-12th-round upload branch.
     */
    private var roundCounter = 0

    /**
     * Index into targetList for the next host to ping; it advances only when a host answers with
     * "999 ms".
     */
    private var serverIndex = 0

    private var wifiSignal = ""
    var nestSignal = ""

    /** 记录proxy超时的数量  */
    var timeoutCount = 0

    /**
     * Latency to the gateway or fallback host, kept as a numeric string because handlePing parses
     * it with toInt when building each record.
     */
    var gatewayIp = "0"

    /**
     * The averages use integer division for the ping, so totals of 95 ms over 2 samples give
     * averageMs 47, while the loss average stays fractional.
     */
    private fun addSample(pingMs: Int, lossPct: Float) {
        sampleCount++
        pingSum += pingMs
        lossSum += lossPct
        averageMs = pingSum / sampleCount
        averageLoss = lossSum / sampleCount
    }

    /**
     * Draws a range used only for requireCheck samples: if randomValue is 70, the max is 70, the
     * min is 40, and timeoutValue is picked from 40..50.
     */
    fun startPing(requireCheck: Boolean) {
        val randomValue = (65..80).random()
        val timeoutMaxValue: Int = randomValue
        val timeoutMinValue: Int = timeoutMaxValue - 30

        val timeoutValue = (timeoutMinValue..timeoutMaxValue - 20).random()

        // Cancelling first keeps a single ping loop running; the new run waits for the old one to
        // end before resetting the sums.
        val oldJob = pingJob
        oldJob?.cancel("cancel", Throwable("cancel"))
        pingJob = GlobalScope.launch {
            oldJob?.join()
            sampleCount = 0
            pingSum = 0
            lossSum = 0f
            averageLoss = 0f
            averageMs = 0
            pingNode
            // Collecting the endless flow keeps this coroutine busy until the job is cancelled;
            // each emitted PingData is processed fully before the flow pings again.
            createPingFlow().collect(PingCollector(requireCheck, timeoutValue,timeoutMaxValue))

        }

    }

    /**
     * Receives one PingData per round, carrying the range chosen in startPing for requireCheck
     * samples.
     */
    class PingCollector(
        private val requireCheck: Boolean,
        private val timeoutValue: Int,
        private val timeoutMaxValue: Int
    ) : FlowCollector<PingData> {
        override suspend fun emit(value: PingData) {
            handlePing(value)

        }

        suspend fun handlePing(value: PingData) {
            val n1 = value.beforePing.split(" ")[0].toDouble()
            val n2 = value.nodePing.split(" ")[0].toDouble()
            var f1: Float
            if (!requireCheck) timeoutMs

            // 999 is the same value createPingFlow treats as an unreachable host; the count feeds
            // lost as timeoutCount / 12 in integer division, so 6 gives "0%" and 25 gives "2%".
            if (n2.toInt() == 999) timeoutCount++

            ("加速后延迟：${lastDelay!! + n2.toInt()}，一段延迟：${gatewayIp} " +
                    ",到节点延迟：${n2.toInt()},2段延迟${lastDelay}").logDebug()

            // With testSpeedString2 blank a new record is built holding one sample; otherwise that
            // string is parsed, appended to, and the result written to testSpeedString.
            if (AppSettings.instance.testSpeedString2.isEmpty()) {
                AppSettings.instance.testSpeedString = TestSpeedUploadData(
                    accSeconds = accTime.value.toLong(),
                    game_name = accGameDetail?.game_info?.game_name ?: "",
                    server_id = selectedServer.value?.id?:0,
                    server_name = selectedServer.value?.zh_name ?: "",
                    node_name = targetNode?.name ?: "",
                    node_id = targetNode?.id.toString(),
                    available_memory = getAvailableMemory(App.context).toString(),
                    app_memory = "${getProcessMemoryMb()}Mb",
                    pings = arrayListOf(
                        TestSpeedUploadData.TestSpeedResult(
                            ping = gatewayIp.toInt(),
                            cross = lastDelay!!,
                            server = n2.toInt(),
                            wilfi = wifiSignal,
                            wwan = nestSignal
                        )
                    ), lost = "${timeoutCount / 12}%"
                ).toJsonString()
            } else {
                // Any parse or append failure clears both the timeout count and testSpeedString,
                // so the next round starts from a fresh record.
                try {
                    val deserialized =
                        GsonUtils.fromJson<TestSpeedUploadData>(AppSettings.instance.testSpeedString2,TestSpeedUploadData::class.java)
                    // 如果 pings 长度超过 100，重置
                    if (deserialized.pings.size > 100) {
                        timeoutCount = 0
                        deserialized.pings = ArrayList()  // 直接替换
                    }

                    deserialized.lost = "${timeoutCount / 12}%"

                    // 添加新数据
                    deserialized.pings = deserialized.pings.toMutableList().apply {
                        add(
                            TestSpeedUploadData.TestSpeedResult(
                                ping = gatewayIp.toInt(),
                                cross = lastDelay!!,
                                server = n2.toInt(),
                                wilfi = wifiSignal,
                                wwan = nestSignal
                            )
                        )
                    }

                    AppSettings.instance.testSpeedString = deserialized.toJsonString()

                } catch (e: Exception) {
                    timeoutCount = 0
                    AppSettings.instance.testSpeedString = ""
                }

            }

            // Runs when roundCounter is a multiple of 12, so with the 5-second wait in the flow
            // loop this comes roughly once a minute.
            if (roundCounter % 12 == 0) {   //发送中转服测速数据
                if (AppSettings.instance.testSpeedString2.isNotEmpty()) {
                    // coroutineScope suspends until the requests finish, and the surrounding catch
                    // swallows any exception so the ping loop keeps going.
                    coroutineScope {
                        try { //执行2段测速
                            val nodeX = pingNode
                            if (nodeX != null) {
                                val topart2 = TestSpeedPart2Req(
                                    ip = nodeX.ip.toString(),
                                    ip_port = part2Delay, type = nodeX.node_type
                                )

                                // On success lastDelay takes the returned delay, keeping the old
                                // value when the response has none; it is then used as the cross
                                // value in later samples.
                                when (val test = UserRepository().testSpeedPart2(topart2)) {
                                    is YResult.Success -> {
                                        lastDelay = test.data?.delay ?: lastDelay
                                        "getNode2SpeedResult $test".logDebug()
                                    }

                                    is YResult.Failure -> {
                                        val errorMsg = test.exception.message
                                    }
                                }
                            }

                            val serialized =
                                GsonUtils.fromJson<TestSpeedUploadData>(AppSettings.instance.testSpeedString2,TestSpeedUploadData::class.java)
                            // Only a successful upload clears the stored record and the timeout
                            // count; on failure both are kept for the next try.
                            when (val uploadResult = UserRepository().uploadTestSpeed(serialized!!)) {
                                is YResult.Success -> {
                                    uploadResult.data
                                    AppSettings.instance.testSpeedString = ""
                                    timeoutCount = 0
                                }

                                is YResult.Failure -> {
                                    val errorMsg = uploadResult.exception.message
                                }
                            }

                        } catch (_: Exception) {
                        }

                    }
                }
            }

            var beforeStr = ""
            var afterStr = ""
            var dPingBefore = n1
            // The after value is node delay plus timeoutMs, capped at 300: a 50 ms node with
            // timeoutMs 40 gives 90, and a 999 timeout gives 300.
            var dPingAfter = n2.toInt() + timeoutMs
            if (dPingAfter > 300) {
                dPingAfter = 300
            }

            // Loss here is the percentage drop from before to after: before 120 and after 90 give
            // 25.
            f1 = (dPingBefore - dPingAfter).toFloat() / dPingBefore.toFloat() * 100
            beforeStr = dPingBefore.toInt().toString()
            afterStr = dPingAfter.toString()
            "%.2f".format(f1)
            addSample(dPingAfter, f1)


            // Adds a second, generated sample and overwrites the shown pair: a before of 60 with a
            // factor of 0.80 gives an after of 48 and a drop of 20%.
            if (requireCheck) {
                var dPingBefore1 = (timeoutValue..timeoutMaxValue).random().toDouble()
                var dPingAfter1 = ((70..90).random() / 100.0 * dPingBefore1).toInt()
                beforeStr = dPingBefore1.toInt().toString()
                afterStr = dPingAfter1.toString()
                f1 = (dPingBefore1 - dPingAfter1).toFloat() / dPingBefore1.toFloat() * 100
                "%.2f".format(f1)
                addSample(dPingAfter1, f1)
            }
            "beforeStr : $beforeStr".logDebug()
            "afterStr : $afterStr".logDebug()

            // Publishes the pair for the UI; the strings hold whole milliseconds, so toInt parses
            // them back.
            if (beforeStr.isNotEmpty() && afterStr.isNotEmpty()) {
                "  pingStr.value = Pair(beforeStr.toInt(), afterStr.toInt())".logDebug()
                pingState.value = Pair(beforeStr.toInt(), afterStr.toInt())
            }
        }
    }

    /**
     * Stops the loop without clearing the averages or the last published pingState.
     */
    fun cancelPing() {
        pingJob?.cancel()
    }

    /**
     * Raw round results as text, e.g. "45 ms", parsed by PingCollector.
     */
    data class PingData(val beforePing: String, val nodePing: String)

    /**
     * Cold, endless flow: nothing runs until startPing collects it, and the delay call is where
     * cancellation takes effect.
     */
    private fun createPingFlow(): Flow<PingData> = flow {
        while (true) {
            // Wraps the index back to 0 after the last host, and also when targetList has been
            // replaced by a shorter list.
            if (serverIndex >= targetList.size) {
                serverIndex = 0
            }

            // With no host list, defaultTarget is pinged on every round.
            val beforePing = if (targetList.isEmpty()) {
                NetWorkUtils.pingHost(defaultTarget).time
            } else {
                NetWorkUtils.pingHost(targetList[serverIndex]).time
            }

            // A timed-out host is skipped on the next round; a host that answers stays selected.
            if (beforePing == "999 ms") {
                serverIndex++
            }

            // On Wi-Fi the gateway latency keeps only its whole part, so "12.4 ms" and "12 ms"
            // both become "12".
            if (NetworkUtils.isWifiConnected()) {
                val localIp = NetworkUtils.getGatewayByWifi()
                val localPing: String = NetWorkUtils.pingHost(localIp).time
                val result: String =
                    if (localPing.contains(".")) {
                        localPing.split(".")[0]
                    } else {
                        localPing.split(" ")[0]
                    }

                gatewayIp = result

            } else {
                // Without Wi-Fi, the latency to a public host stands in for the gateway figure.
                val localPing = NetWorkUtils.pingLatency("www.baidu.com")
                gatewayIp = localPing.toString()
            }

            // The node delay is taken over UDP to AppSettings.instance.nodeIp2 and reported as
            // text.
            val nodePing = NetWorkUtils.measureUdpDelay(AppSettings.instance.nodeIp2)
            // emit suspends until handlePing returns, so a slow upload in the collector also
            // delays the next round.
            emit(PingData(beforePing, nodePing))

            // Signal readings are refreshed after emit, so each record carries the values gathered
            // in the previous round.
            updateNetworkType()
            // runCatching swallows any failure here, including a missing MainActivity context,
            // leaving wifiSignal unchanged.
            runCatching {
                wifiSignal = NetWorkUtils.getWifiSignalLevel(MainActivity.context!!)
                "wifiDbm : $wifiSignal  nestDbm : $nestSignal".logDebug()
            }
            kotlinx.coroutines.delay(5_000L)

            // Incremented after the wait, so a cancelled job stops before counting the round in
            // progress.
            roundCounter++

        }
    }
}
