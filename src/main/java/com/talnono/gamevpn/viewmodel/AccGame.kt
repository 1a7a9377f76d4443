/*
 * Runs one game-acceleration attempt from server choice to a running tunnel, and holds the
 * bottom-sheet view and button handlers around it. startAcc fetches game details and the node
 * list, then has getAllNodeDelay fill the delay maps by UDP probing; only after that can
 * chooseFastestNode pick a node. getSocks5Info then tries up to three credential requests in turn,
 * and the success path starts either the socks service or OpenVPN. Progress lives in top-level
 * state: currentProgress and currentStep are moved by a 20 ms ticker and by fixed milestones, and
 * accState carries the result to the composable and the buttons.
 */
package com.talnono.gamevpn.viewmodel

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.VpnService
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.blankj.utilcode.util.GsonUtils
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.service.util.sendBroadcastSelf
import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.db.DownLoadGameInfo
import com.talnono.gamevpn.db.Socks5ReqData
import app.download.DownloadGame
import app.download.DownloadGameUtil
import app.download.DownloadStartKt
import com.talnono.gamevpn.localNavController
import com.talnono.gamevpn.mode.AppStartConfig
import com.talnono.gamevpn.mode.GameDetailResp
import com.talnono.gamevpn.mode.IpListResp
import com.talnono.gamevpn.mode.NodesData
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.VisitControlData
import com.talnono.gamevpn.mode.VisitCtrStrResp
import com.talnono.gamevpn.ui.dialog.Dialog
import com.talnono.gamevpn.ui.gameIconView
import com.talnono.gamevpn.ui.screen.nsSpeedTime
import com.talnono.gamevpn.ui.screen.poll
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.TestSpeedUtil
import com.talnono.gamevpn.util.addBuriedPointEvent
import com.talnono.gamevpn.util.addSensorsEventV2
import com.talnono.gamevpn.util.checkResultCS
import com.talnono.gamevpn.util.closeAccNotification
import com.talnono.gamevpn.util.downLoadInfoDao
import com.talnono.gamevpn.util.gameAccListDao
import com.talnono.gamevpn.util.getSign
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.toJsonString
import com.quatator.openlibrary.openvpn.OpenVpnClient
import com.quatator.sockslibrary.Client
import floatball.ScreenRecordManager
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.Socket
import java.util.stream.Collectors
import kotlin.math.absoluteValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Shared acceleration state read by the dialog, the accelerate buttons and paperButtonName. It is
 * set to Fail by every failure path and by stopVpnService, and reset to Init by
 * showStartAccDialog.
 */
val accState = MutableStateFlow<AccState>(AccState.Init)
/**
 * Read once from UserInfo.accMode when the file loads. The value 1 is passed to
 * Client.setAccConfig as true, and the dialog label picks between its two mode names on 0.
 */
val currentMode = mutableStateOf(UserInfo.accMode)
/**
 * Reset to 0 at the start of every startAcc call.
 */
val accTime = mutableStateOf(0)
/**
 * Progress on a 0–1000 scale. The collector divides it by 1000 for AccState.Loading, so 450 shows
 * as 0.45.
 */
var currentProgress = 0f
/**
 * Phase of the attempt: upDateAccProgress resets it to 1 and startAcc sets 2 once nodes arrive.
 * The ticker moves progress past 901 only while it is 3.
 */
var currentStep = 1
/**
 * Detail of the game being accelerated. getGameInfo clears it first and sets it only on a
 * successful response.
 */
var accGameDetail: GameDetailResp? = null
/**
 * Average UDP round trip per node IP, in ms, for nodes that accept socks. Long.MAX_VALUE means no
 * reply came back.
 */
private val socks5Part1DelayList = linkedMapOf<String, Long>()
/**
 * The same UDP averages, but for nodes whose mode allows OpenVPN.
 */
private val openPart1DelayList = linkedMapOf<String, Long>()
/**
 * Per-node delay taken from the server's node data (0 when home_type is 1). chooseFastestNode uses
 * it only to set TestSpeedUtil.nodePing.
 */
private val nodePart2DelayList = linkedMapOf<String, Long>()
/**
 * Id of the game whose acceleration succeeded; 0 means none. It is set by the dialog on Success
 * and cleared by stopVpnService.
 */
val accGameId = mutableStateOf(0)
val selectServer = mutableStateOf<ServerData.Server?>(null)
/**
 * Node IPs that chooseFastestNode skips while any other candidate remains. They are added by
 * handleNode.
 */
val nodeTempList = mutableSetOf<String>()
/**
 * Starts at load time. handleNode measures the time elapsed from this value.
 */
var lastAccSuccessTime = System.currentTimeMillis()
/**
 * IPs returned by getIps are appended here on each getGameInfo call where visit control is open.
 */
val codIpList = mutableListOf<String>()
/**
 * Entries already uploaded; codUploadCollector skips any value that is in this set.
 */
val codIpListUploaded = mutableSetOf<String>()
/**
 * Extra package names per game id, added to the app list routed through either VPN.
 */
var plusPackageList: List<AppStartConfig.Package>? = null
/**
 * The buffer of 20 lets emitters add up to 20 values without suspending while the collector in
 * startVpnService is behind.
 */
val codUploadFlow = MutableSharedFlow<String>(extraBufferCapacity = 20)
/**
 * Reset to 0 every time startOpenvpnService runs.
 */
internal var openRetryTimes = 0
/**
 * Re-entry guard for startAcc. It is cleared once the node request returns, or at once when no
 * server is selected.
 */
var isStartAcc = false
/**
 * While true, the progress collector stops pushing Loading updates, so the bar freezes after a
 * failure.
 */
var accStopped = false
/**
 * Set by getGameInfo when home_type is 1 and is_speed is 0; startAcc resets it to false.
 */
var isFake = false

/**
 * Marks a node for exclusion only when the time since lastAccSuccessTime lies strictly between the
 * two MainActivity limits, given in seconds. With limits of 10 and 60, a node reported 30 s after
 * success is added, while one reported at 5 s or 90 s is not.
 */
fun handleNode(node: String) {
    if (System.currentTimeMillis() - lastAccSuccessTime > MainActivity.needBeIsolatedBoosterMinTime * 1000
        && System.currentTimeMillis() - lastAccSuccessTime < MainActivity.needBeIsolatedBoosterTime * 1000
    ) {
        nodeTempList.add(node)
    }
}

/**
 * Entry point of one attempt. It resolves the selected server, starts the progress ticker, and on
 * a background coroutine runs game info, then nodes, then UDP delays, then node choice, then
 * credentials. Each failure sets Fail and sends the same analytics event with a different error
 * text.
 */
fun startAcc(gameId: Int) {
    // A second call is ignored until the first one clears isStartAcc.
    if (isStartAcc) return
    isStartAcc = true
    UserInfo.speedNumRealNameLocal += 1
    val gameData = gameAccListDao()?.getGameById(gameId)
    accStopped = false
    isFake = false
    var accJob: Job? = null
    var useSocks5 = true
    addBuriedPointEvent("boost_start", gameData?.game_name.toString(), gameData?.game_package.toString())
    accTime.value = 0
    // When no server is flagged as selected, selectServer keeps its previous value.
    gameData?.servers?.find { it.isSelected }?.let {
        selectServer.value = it
    }
    TestSpeedUtil.testSpeedHost = selectServer.value?.speed_ip.orEmpty()
    selectServer.value?.speed_ips?.let {
        TestSpeedUtil.testSpeedHosts = it
    }
    logD("selectServer : $selectServer")
    // This must come before the 100 milestone, because it resets currentProgress to 0 and would
    // erase any earlier value.
    upDateAccProgress()
    selectServer.value?.let { server ->
        try {
            setCurrentAccProgress(100f)
            // GlobalScope keeps the attempt running after the dialog that started it is gone.
            accJob = GlobalScope.launch {
                try {
                    getGameInfo(gameId, server)
                    // Socks5 is tried first only when node_priority is exactly 0. If getGameInfo
                    // failed, accGameDetail is null, the comparison is false, and OpenVPN is tried
                    // first.
                    useSocks5 = accGameDetail?.game_info?.node_priority == 0
                    logD("useSocks5  " + useSocks5)
                    val nodes = getNodes(server.id, accGameDetail?.game_info?.game_id ?: 0)
                    // Cleared here, before node selection, so a new attempt can start while this
                    // one is still choosing a node.
                    isStartAcc = false
                    if (nodes == null) {
                        accState.value = AccState.Fail
                        accStopped = true
                        addSensorsEventV2(
                            "APPAcc_Process", mapOf<String, Any>(
                                "mode" to if (UserInfo.accMode == 0) "普通模式" else "电竞模式",
                                "gameid" to gameData?.game_id.toString(),
                                "gamename" to gameData?.game_name.toString(),
                                "gametype" to gameData?.game_type.toString(),
                                "gameserver" to selectServer.value!!.zh_name,
                                "localnode" to "",
                                "status" to "0",
                                "result" to "2",
                                "errorcode" to "没有节点"
                            )
                        )
                        logD("获取节点失败")
                        return@launch
                    }
                    currentStep = 2
                    setCurrentAccProgress(300f)
                    // Fills the three delay maps that chooseFastestNode reads, so it must finish
                    // before the next call.
                    getAllNodeDelay(nodes, accGameDetail?.game_info?.home_type)
                    setCurrentAccProgress(600f)
                    // If the preferred protocol has no measured nodes, the other one is tried. For
                    // example, useSocks5 true with an empty socks map flips to the OpenVPN map.
                    var node = chooseFastestNode(useSocks5)
                    if (node.isEmpty()) {
                        useSocks5 = !useSocks5
                        node = chooseFastestNode(useSocks5)
                    }
                    if (node.isEmpty()) {
                        accStopped = true
                        accState.value = AccState.Fail
                        addBuriedPointEvent(
                            "boost_result", "没有合适节点 "
                        )
                        addSensorsEventV2(
                            "APPAcc_Process", mapOf<String, Any>(
                                "mode" to if (UserInfo.accMode == 0) "普通模式" else "电竞模式",
                                "gameid" to gameData?.game_id.toString(),
                                "gamename" to gameData?.game_name.toString(),
                                "gametype" to gameData?.game_type.toString(),
                                "gameserver" to selectServer.value!!.zh_name,
                                "localnode" to "",
                                "status" to "0",
                                "result" to "2",
                                "errorcode" to "没有节点"
                            )
                        )
                        logD("获取节点失败")
                        return@launch
                    }
                    // The chosen IP is mapped back to its NodeInfo, because the credential request
                    // needs the node's id, name and host.
                    val n = nodes.nodes?.find { it.ip == node }
                    logD("node : $n")
                    if (n != null) {
                        UserInfo.nodeIp = node
                        // On success the credentials go straight to launchAccService. Failures are
                        // handled by SocksFetchFailedHandler after all three request paths have
                        // been tried.
                        getSocks5Info(n, gameData!!, useSocks5, { authUser, authPwd -> launchAccService(this, authUser, authPwd, useSocks5, node, gameData) }, SocksFetchFailedHandler(gameData))
                    } else {
                        accState.value = AccState.Fail
                        addBuriedPointEvent(
                            "boost_result", "没有获取到加速节点 "
                        )
                        addSensorsEventV2(
                            "APPAcc_Process", mapOf<String, Any>(
                                "mode" to if (UserInfo.accMode == 0) "普通模式" else "电竞模式",
                                "gameid" to gameData?.game_id.toString(),
                                "gamename" to gameData?.game_name.toString(),
                                "gametype" to gameData?.game_type.toString(),
                                "gameserver" to selectServer.value!!.zh_name,
                                "localnode" to "",
                                "status" to "0",
                                "result" to "2",
                                "errorcode" to "没有获取到加速节点"
                            )
                        )
                        logD("获取节点失败")
                    }
                } catch (e: Exception) {
                    logD("error  :" + e.message)
                    addBuriedPointEvent(
                        "boost_result", "加速失败 ：${e.message}"
                    )
                    addSensorsEventV2(
                        "APPAcc_Process", mapOf<String, Any>(
                            "mode" to if (UserInfo.accMode == 0) "普通模式" else "电竞模式",
                            "gameid" to gameData?.game_id.toString(),
                            "gamename" to gameData?.game_name.toString(),
                            "gametype" to gameData?.game_type.toString(),
                            "gameserver" to selectServer.value!!.zh_name,
                            "localnode" to "",
                            "status" to "0",
                            "result" to "2",
                            "errorcode" to "加速失败 ：${e.message}"
                        )
                    )
                    accState.value = AccState.Fail
                    accStopped = true
                    accJob?.cancel()
                }
            }
        } catch (e: Exception) {
            accState.value = AccState.Fail
            accStopped = true
            accJob?.cancel()
        }
    } ?: run {
        accState.value = AccState.Fail
        accStopped = true
        isStartAcc = false
        logD("没有找到区服")
    }
}

/**
 * All errors are swallowed. accGameDetail is cleared first and set only on success, so a failed
 * request leaves it null for node_priority and home_type.
 */
suspend fun getGameInfo(gameId: Int, bestServer: ServerData.Server) {
    try {
        accGameDetail = null
        val game = UserRepository().getGameDetail(gameId)
        var dataVisit: VisitCtrStrResp? = null
        var codIpResp: IpListResp? = null
        // The visit-control response decides whether the IP list is fetched and what JSON goes
        // into Client.setAccConfig.
        val visitResult = UserRepository().getVisitCtlStr(bestServer.id, gameId)
        if (visitResult is YResult.Success) {
            dataVisit = visitResult.data
        } else if (visitResult is YResult.Error) {
            visitResult.exception.message
        }
        // The IP list is requested only when visit control is open; otherwise codIpResp stays null
        // and an empty string is passed on.
        if (dataVisit?.is_open == true) {
            val ipResult = UserRepository().getIps(bestServer.id, gameId)
            if (ipResult is YResult.Success) {
                codIpResp = ipResult.data
                codIpResp?.ip?.let { codIpList.addAll(it) }
            } else if (ipResult is YResult.Error) {
                ipResult.exception.message
            }
        }
        if (game is YResult.Success) {
            val data = game.data
            var visitControlDataStr = ""
            accGameDetail = data
            // Visit-control JSON is built only when items exist; otherwise an empty string is
            // passed.
            if (dataVisit?.items?.isNotEmpty() == true) {
                val visitControlData =
                    VisitControlData(0, "success", VisitControlData.Datas(gameId, dataVisit?.items!!))
                visitControlDataStr = visitControlData.toJsonString()
            }
            // Missing game fields fall back to fixed defaults: 10, home_type 2, 600 for both
            // stream limits, and 2000 for cn2 when it is null or 0.
            Client.setAccConfig(
                currentMode.value == 1,
                data?.game_info?.domain_confuse ?: 10,
                visitControlDataStr,
                codIpResp?.let { GsonUtils.toJson(it.ip) }.orEmpty(),
                "野豹游戏加速器",
                data?.game_info?.home_type ?: 2,
                maxDownload = data?.game_info?.down_stream ?: 600,
                maxUpload = data?.game_info?.up_stream ?: 600,
                cn2Download = data?.game_info?.cn2_down_stream?.takeIf { it != 0 } ?: 2000,
                isCod = dataVisit?.is_open ?: false
            )
            logD("gameInfo :$game")
            if (data?.game_info?.home_type == 1) {
                if (data?.game_info?.is_speed == 0) {
                    isFake = true
                }
            }
            logD("isFake : $isFake")
            val gameData = gameAccListDao()?.getGameById(gameId)
            // Copies the selection flag onto the fresh server list before it replaces the stored
            // one, so the chosen server stays selected in the database.
            data?.game_info?.servers?.forEach {
                if (it.id == bestServer.id) {
                    it.isSelected = bestServer.isSelected
                }
            }
            gameData?.servers = data?.game_info?.servers
            gameAccListDao()?.update(gameData)
        } else if (game is YResult.Error) {
            game.exception.message
        }
    } catch (e: Exception) {
    }
}

/**
 * Progress only moves forward. With currentProgress at 450, a call with 300 leaves it at 450, so
 * milestones never undo the ticker.
 */
fun setCurrentAccProgress(progress: Float) {
    if (currentProgress < progress) {
        currentProgress = progress
    }
}

/**
 * Returns the IP of the lowest-delay node for the given protocol, or "" when that protocol's map
 * is empty. Excluded nodes are dropped first; if every node is excluded, a random node from the
 * full list is returned. For socks5, each remaining candidate is tried in ascending delay order
 * with a TCP connect to port 2082, and the first one that connects wins; if none connect, the
 * fastest one is kept.
 */
fun chooseFastestNode(useSocks5: Boolean): String {
    if (useSocks5 && socks5Part1DelayList.entries.size == 0) return ""
    if (!useSocks5 && openPart1DelayList.entries.size == 0) return ""
    val map = if (!useSocks5) openPart1DelayList else socks5Part1DelayList
    val sorted = map.entries.sortedBy { it.value }
    val filteredMap = mutableMapOf<String, Long>()
    sorted.forEach {
        if (!nodeTempList.contains(it.key)) {
            filteredMap[it.key] = it.value
        }
    }
    // Example: delays {A:30, B:50} with A excluded give filteredMap {B:50}, so the result is B. If
    // both are excluded, the result is A or B at random.
    var sortResult = if (filteredMap.isNotEmpty()) filteredMap.keys.first() else sorted.random().key
    if (filteredMap.isNotEmpty()) {
        if (useSocks5) {
            //socks5 节点进行联通性测试
            for ((entryIp) in filteredMap) {
                try {
                    val socket = Socket(entryIp, 2082)
                    // return@use leaves only the use block; the break that follows is what ends
                    // the loop after the first successful connect.
                    socket.use {
                        logD("socket connected")
                        sortResult = entryIp
                        return@use
                    }
                    break
                } catch (e: Exception) {
                    logD("socket connect error : " + e.message)
                }
            }
        }
    }
    // Sets the ping shown to the user from the part-2 delay of the chosen node, as an absolute
    // value, with 40 when the node is missing.
    TestSpeedUtil.nodePing = nodePart2DelayList[sortResult]?.absoluteValue?.toInt() ?: 40
    logD("sortResult ip $sortResult nodePing ${TestSpeedUtil.nodePing}")
    return sortResult
}

/**
 * Only the first entry of the returned list is used. An error, an empty list or an exception all
 * give null, and an error response is also logged as an analytics event.
 */
suspend fun getNodes(serverId: Int, gameId: Int): NodesData? {
    var n: NodesData? = null
    try {
        val result = UserRepository().getNodes(serverId, gameId)
        if (result is YResult.Success) {
            result.data?.let {
                logD("getnodes : $it")
                if (it.isNotEmpty()) {
                    n = it[0]
                }
            }
        } else if (result is YResult.Error) {
            addBuriedPointEvent("boost_result", "获取节点错误 ：${result.exception.message}")
        }
    } catch (e: Exception) {
    }
    return n
}

/**
 * Cold ticker flow that never ends. Every 20 ms it adds 3 while progress is within 0–900, about 6
 * s from 0 to 900. Between 901 and 1000 it adds 1.5, but only at step 3. At any other point it
 * emits nothing and just keeps waiting.
 */
private val updateProgressFlow = flow {
    delay(20)
    while (true) {
        if (currentProgress in 0f.rangeTo(900f)) {
            currentProgress += 3f
            emit(true)
        } else if (currentProgress in 901f.rangeTo(1000f) && currentStep == 3) {
            currentProgress += 1.5f
            emit(true)
        }
        delay(20)
    }
}

/**
 * Handle of the running ticker; this is the only way to stop it, since the flow itself never
 * finishes.
 */
var updateJob: Job? = null

/**
 * Converts ticks into accState updates. Nothing is published once the attempt has stopped, or
 * above 990 before step 3, so the bar cannot look finished before the service is up. Only a state
 * that is already Loading is replaced, so Init, Success and Fail are never overwritten.
 */
private val updateProgressCollector = FlowCollector<Boolean> {
    if (!accStopped) {
        if (currentProgress > 990 && currentStep < 3) {
            return@FlowCollector
        }
        if (accState.value is AccState.Loading) {
            accState.value = AccState.Loading(currentProgress / 1000f, currentStep)
        }
    }
}

/**
 * Resets the counters to 0 and step 1, then starts collecting the ticker in GlobalScope and keeps
 * the job in updateJob.
 */
fun upDateAccProgress() {
    currentProgress = 0f
    currentStep = 1
    logD("upDateAccProgress")
    updateJob = GlobalScope.launch {
        updateProgressFlow.collect(AccProgressCollector)
    }
}

/**
 * Clears all three maps and probes every node in parallel on IO threads. Each node gets five
 * one-byte UDP packets to port 8000, sent 500 ms apart on one socket, and each reply is awaited
 * for up to 1000 ms. The call returns only after every node has been measured.
 */
suspend fun getAllNodeDelay(nodesData: NodesData?, homeType: Int?) {
    socks5Part1DelayList.clear()
    openPart1DelayList.clear()
    nodePart2DelayList.clear()
    val jobs = mutableListOf<Deferred<*>>()
    // Nodes are probed concurrently, so the total time is set by the slowest node, roughly 2.5 s
    // of staggering plus the receive timeout.
    nodesData?.nodes?.forEach { node ->
        jobs.add(MainScope().async(Dispatchers.IO) {
            val udpDelays = mutableListOf<Long>()
            val pingJobs = mutableListOf<Deferred<*>>()
            val socket = DatagramSocket()
            socket.soTimeout = 1000
            val packet = DatagramPacket("1".toByteArray(), "1".toByteArray().size, InetAddress.getByName(node.ip), 8000)
            for (i in 0..4) {
                pingJobs.add(MainScope().async(Dispatchers.IO) {
                    // 发送一个 UDP 包，记录往返耗时
                    try {
                        val start = System.currentTimeMillis()
                        socket.send(packet)
                        val response = DatagramPacket(ByteArray(1024), 1024)
                        socket.receive(response)
                        val elapsed = System.currentTimeMillis() - start
                        synchronized(udpDelays) { udpDelays.add(elapsed) }
                    } catch (e: Exception) {
                        logD("udp ping error : ${e.message}")
                    }
                })
                // The 500 ms gap between sends spreads the five probes over the node's measurement
                // window.
                delay(500)
            }
            socket.close()
            pingJobs.forEach { it.await() }
            // If no reply arrives for a node, it is stored with Long.MAX_VALUE so it ranks last.
            // With replies of 40, 50 and 60 ms the stored delay is 50.
            val udpDelay = if (udpDelays.isEmpty()) Long.MAX_VALUE else udpDelays.toList().average().toLong()
            // When the server gives no delay for a node, 2000 ms is used.
            val nodeDelay = node.delay?.toLong() ?: 2000L
            logD("average ip:${node.host_name} udp-delay : $udpDelay  delay:$nodeDelay")
            // Node coroutines write to shared maps from several IO threads at once, so each write
            // is done inside this lock.
            synchronized(nodePart2DelayList) {
                nodePart2DelayList[node.ip.toString()] = if (homeType == 1) 0L else nodeDelay
                val mode = node.mobile_accel_mode
                // A mode starting with "all" puts the node in both maps. A node whose mode has
                // none of the three prefixes appears only in the part-2 map and is never chosen.
                if (mode?.startsWith("open") == true || mode?.startsWith("all") == true) {
                    openPart1DelayList[node.ip.toString()] = udpDelay
                }
                if (mode?.startsWith("socks") == true || mode?.startsWith("all") == true) {
                    socks5Part1DelayList[node.ip.toString()] = udpDelay
                }
            }
        })
    }
    jobs.forEach { it.await() }
    addBuriedPointEvent("delay", "socks5Part1Delay : $socks5Part1DelayList")
    addBuriedPointEvent("delay", "openPart1Delay : $openPart1DelayList")
    logD("average socks5Part1DelayList : $socks5Part1DelayList")
    logD("average openPart1DelayList : $openPart1DelayList")
}


/**
 * Bottom sheet shown while acceleration starts. It renders from accState: a failure card when the
 * state is Fail, otherwise the game icon, name, mode and server, and a progress bar.
 */
@Composable
@SuppressLint("CoroutineCreationDuringComposition")
fun StartAccDialogView(gameId: MutableState<Int>) {
    val navController = localNavController.current
    // Read from the database on every recomposition, so it reflects later updates such as a
    // changed lastAcTime.
    var gameData = gameAccListDao()?.getGameById(gameId.value)
    val coroutineScope = rememberCoroutineScope()
    val keyboard = LocalSoftwareKeyboardController.current
    val interactionSource = remember { MutableInteractionSource() }
    val currentAccState = accState.collectAsState().value
    when (currentAccState) {
        is AccState.Loading -> {
            keyboard?.hide()
        }

        is AccState.Success -> {
            // On Success it records the game, opens the acceleration page, then waits 20 ms before
            // saving lastAcTime and hiding the sheet.
            accGameId.value = gameData?.game_id ?: 0
            navController.navigate("accelerate", SingleTopNavOptions)
            coroutineScope.launch {
                delay(20)
                gameData?.lastAcTime = System.currentTimeMillis()
                gameAccListDao()?.update(gameData)
                bs.hide()
            }
        }

        is AccState.Init -> {
            // Init reloads the game so the server line shows the currently selected server.
            gameData = gameAccListDao()?.getGameById(gameId.value)
            gameData?.servers?.find { it.isSelected }?.let {
                selectServer.value = it
            }
        }

        else -> {}
    }
    Column(
        Modifier
            .navigationBarsPadding()
            .height(300.dp)
            .fillMaxWidth()
            .background(Colors.mainBackground, RoundedCornerShape(50f, 50f))
            .padding(top = 14.dp, bottom = 24.dp)
            .padding(horizontal = 13.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (currentAccState is AccState.Fail) {
            Image(
                painter = painterResource(id = R.mipmap.ic_bottom_close),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 2.dp)
                    .size(24.dp)
                    .align(Alignment.End)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            coroutineScope.launch {
                                bs.hide()
                            }
                        }
                    )
            )
            AsyncImage(
                modifier = Modifier
                    .padding(top = 26.dp, bottom = 4.dp)
                    .size(64.dp)
                    .clip(RoundedCornerShape(12.dp)),
                model = R.mipmap.ic_dialog_warning,
                contentDescription = ""
            )
            Text(
                text = "加速失败请检查网络后重新加速",
                style = TextStyle(color = Colors.text_gray, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            )
        } else {
            val data = gameData
            data?.let {
                gameIconView(
                    it, Modifier
                        .padding(top = 30.dp, bottom = 16.dp)
                        .size(60.dp)
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = gameData?.game_name ?: "",
                    style = TextStyle(color = Colors.text_gray, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                )
            }
            var text = (if (currentMode.value == 0) {
                "基础模式"
            } else {
                "高级模式"
            }) + "  | " + selectServer.value?.zh_name.toString()
            Text(
                text = text,
                modifier = Modifier.padding(top = 10.dp),
                style = TextStyle(color = Colors.text_gray, fontSize = 12.sp)
            )
            // The bar shows progress only while Loading and drops to 0 in every other state.
            LinearProgressIndicator(
                progress = when (currentAccState) {
                    is AccState.Loading -> {
                        currentAccState.progress
                    }

                    else -> {
                        0f
                    }
                },
                modifier = Modifier
                    .padding(top = 37.dp)
                    .width(320.dp)
                    .height(12.dp)
                    .clip(RoundedCornerShape(50.dp)),
                color = Colors.textColorBlue,
                backgroundColor = Color(0xFF424C6D)
            )
            text = ""
            when (currentAccState) {
                is AccState.Loading -> {
                    // Example: progress 0.456 is shown as "45%", because toInt drops the fraction.
                    text = "${(currentAccState.progress * 100).toInt()}%"
                }

                is AccState.Success -> {
                    logD("  is AccViewModel.AccState.Success")
                    text = "100%"
                }

                else -> {}
            }
            Text(
                text = "正在加速" + text,
                modifier = Modifier.padding(top = 8.dp),
                style = TextStyle(color = Colors.text_gray, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            )
        }
    }
}

/**
 * Asks for node credentials, trying three request paths in order. serverId is the selected
 * server's id, or 1000 when none is selected. The protocol is 1 for socks5 and 3 for OpenVPN. The
 * sign is computed after every field is set.
 */
suspend fun getSocks5Info(
    node: NodesData.NodeInfo,
    gameInfo: ServerData,
    useSocks5: Boolean = true,
    successBlock: suspend CoroutineScope.(String, String) -> Unit,
    errorBlock: (String) -> Unit
) {
    var serverId = 1000
    gameInfo.servers?.forEach {
        if (it.isSelected) {
            serverId = it.id
            it.zh_name
        }
    }
    val reqData = Socks5ReqData(
        node_id = node.id,
        node_ip = node.ip,
        node_name = node.name,
        host_name = node.host_name,
        game_id = gameInfo.game_id,
        game_name = gameInfo.game_name,
        server_id = serverId,
        protocol = if (useSocks5) 1 else 3,
    )
    reqData.sign = getSign(reqData)
    // Each request's error handler starts the next request, so api 2 runs only when api 1 fails
    // and api 3 only when api 2 fails. Only api 3 failing reaches the caller's errorBlock.
    requestDbApi1(reqData, successBlock) {
        requestDbApi2(reqData, successBlock) {
            requestDbApi3(reqData, successBlock, errorBlock)
        }
    }
}

/**
 * Launches in MainScope and returns at once. A failed result or a thrown exception goes to
 * errorBlock, which here is the api 2 fallback.
 */
private suspend fun requestDbApi1(
    reqData: Socks5ReqData,
    successBlock: suspend CoroutineScope.(String, String) -> Unit,
    errorBlock: (String) -> Unit
) {
    MainScope().launch {
        try {
            val result = UserRepository().getSocks5Info1(reqData)
            result?.checkResultCS({
                Api1Failure(errorBlock)(this, it)
            }, {
                Api1Credentials(successBlock)(this, it)
            })
        } catch (e: Exception) {
            errorBlock(e.message.toString())
        }
    }
}

/**
 * Second path, with the same shape as the first. Its errorBlock is the call to api 3.
 */
fun requestDbApi2(
    reqData: Socks5ReqData,
    successBlock: suspend CoroutineScope.(String, String) -> Unit,
    errorBlock: (String) -> Unit
) {
    MainScope().launch {
        try {
            val result = UserRepository().getSocks5Info2(reqData)
            result?.checkResultCS({
                Api2Failure(errorBlock)(this, it)
            }, {
                Api2Credentials(successBlock)(this, it)
            })
        } catch (e: Exception) {
            errorBlock(e.message.toString())
        }
    }
}

/**
 * Last path. Its failure goes to the caller's real error handler, and its success is handled by
 * requestDbApi3Success.
 */
fun requestDbApi3(
    reqData: Socks5ReqData,
    successBlock: suspend CoroutineScope.(String, String) -> Unit,
    errorBlock: (String) -> Unit
) {
    MainScope().launch {
        try {
            val result = UserRepository().getSocks5Info3(reqData)
            result?.checkResultCS({
                Api3Failure(errorBlock)(this, it)
            }, {
                requestDbApi3Success(this, it, successBlock)
            })
        } catch (e: Exception) {
            errorBlock(e.message.toString())
        }
    }
}


/**
 * Starts the socks tunnel for the given packages and then stays alive collecting codUploadFlow.
 * That collect on a SharedFlow never completes, so this coroutine keeps running until it is
 * cancelled or fails. Any exception marks the attempt failed and stops the ping test.
 */
fun startVpnService(
    ip: String,
    name: String,
    pass: String,
    pk: String,
    gameId: Int,
    isFake: Boolean,
    isSpeedGp: Boolean = true
) {
    GlobalScope.launch {
        try {
            // The comma list becomes a newline list. For example, pk "a,b" with isSpeedGp set
            // gives "a\nb\ncom.android.vending" followed by the fixed package.
            var packageListStr = pk.replace(",", "\n")
            plusPackageList?.forEach {
                if (it.gameId.toInt() == gameId) {
                    packageListStr += "\n" + it.packageName
                }
            }
            if (isSpeedGp) {
                packageListStr += "\n" + "com.android.vending"
            }
            packageListStr += "\n" + "com.hihonor.trustspace"
            Client.startService(ip, name, pass, packageListStr, isFake = isFake)
            // A short pause before binding the status callback to the service that was just
            // started.
            delay(100)
            Client.bindService(StatusCallbackBinder(ip, name, pass))
            codUploadFlow.collect(codUploadCollector)
        } catch (e: Exception) {
            accStopped = true
            accState.value = AccState.Fail
            TestSpeedUtil.stopPing()
        }
    }
}

/**
 * Starts OpenVPN for a fixed set of system packages plus the game's packages. setCallbacks wires
 * the connect, connecting, stop, reconnect and timer callbacks onto the client's status object.
 * Because a HashSet is used, a package listed twice is routed only once.
 */
fun startOpenvpnService(
    ip: String,
    name: String,
    pass: String,
    pk: String,
    gameId: Int,
) {
    openRetryTimes = 0
    // 定义通用的回调设置方法
    val setCallbacks: (OpenVpnClient.StatusCallback?) -> Unit = { callback ->
        callback?.onConnected = OpenvpnConnectedCallback(ip)
        callback?.onConnecting = OpenvpnConnectingCallback(ip)
        callback?.onStopped = OpenvpnStoppedCallback(ip)
        callback?.reConnecting = OpenvpnReconnectingCallback(ip)
        callback?.onTimeChange = AccTimeTickCallback
    }

    GlobalScope.launch {
        val defaultList = hashSetOf("com.android.systemui", "com.android.networkstack.inprocess", "com.google.android.gms", "com.google.android.gsf", "com.hihonor.trustspace")
        try {
            pk.split(",").forEach { defaultList.add(it) }
        } catch (e: Exception) {
        }
        plusPackageList?.forEach {
            if (it.gameId.toInt() == gameId) {
                val packageName = it.packageName
                defaultList.add(packageName)
            }
        }
        try {
            OpenVpnClient.startOpenVpn(defaultList, ip, name, pass, setCallbacks)
        } catch (e: Exception) {
            logD("open error :${e.message}")
            accStopped = true
            accState.value = AccState.Fail
            TestSpeedUtil.stopPing()
        }
    }
}

/**
 * Returns 1 if the IP lies in any of the CIDR blocks and 0 otherwise. Every block is checked, even
 * after a match.
 */
fun isContainsIp(ipList: List<String>, ip: String): Int {
    var timesOfIn = 0
    ipList.forEach {
        val isInRange = isInRange(ip, it)
        if (isInRange) {
            timesOfIn = 1
        }
    }
    if (timesOfIn == 1) {
        logD("isContainsIp $timesOfIn ip : $ip")
    }
    return timesOfIn
}

fun isInRange(ip: String, cidr: String): Boolean {
    // 将IP地址转换为整数
    val ipAddress = ip.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()
    val ipInt = (ipAddress[0].toInt() shl 24) or (ipAddress[1].toInt() shl 16) or (ipAddress[2].toInt() shl 8) or ipAddress[3].toInt()

    // 将CIDR块分解为网络地址和子网掩码
    val mask = -0x1 shl (32 - cidr.replace(".*/".toRegex(), "").toInt())
    val cidrIp = cidr.replace("/.*".toRegex(), "")
    val cidrIpAddress = cidrIp.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()
    val cidrInt =
        (cidrIpAddress[0].toInt() shl 24) or (cidrIpAddress[1].toInt() shl 16) or (cidrIpAddress[2].toInt() shl 8) or cidrIpAddress[3].toInt()

    // 使用按位与计算IP地址在CIDR块中的范围
    val result = (ipInt and mask) == (cidrInt and mask)

    return result
}


/**
 * Accepts only values of the form "x/y" that have not been uploaded yet; for those it just logs
 * the value.
 */
private val codUploadCollector = FlowCollector<String> {
    if (it.isNotEmpty() && it.split("/").size == 2 && !codIpListUploaded.contains(it)) {
        logD("codPostFlow onSuccess $it")
    }
}

/**
 * Fetches the remaining reminder count and restyles the floating ball with it. Error responses and
 * exceptions are ignored.
 */
fun updateTransBall() {
    val job = MainScope().launch {
        try {
            val result = UserRepository().useTransBall()
            if (result is YResult.Success) {
                result.data?.remind_count?.let {
                    ScreenRecordManager.resetBallStyle(it.toInt())
                }
            } else if (result is YResult.Error) {
                result.exception.message
            }
        } catch (e: Exception) {
        }
    }
    job.invokeOnCompletion { job.cancel() }
}

/**
 * The recorder and both tunnels are stopped only when hasIntoApp is true. The state then moves to
 * Fail and, after 200 ms, to Init, so observers briefly see Fail. The clash stop broadcast, the
 * notification, the ping test and the poller are handled either way.
 */
suspend fun stopVpnService() {
    if (hasIntoApp.value == true) {
        ScreenRecordManager.stopRecording()
        Client.stopService()
        OpenVpnClient.stopVpn()
    }
    accState.value = AccState.Fail
    accStopped = false
    accGameId.value = 0
    nsSpeedTime.value = 0
    MainActivity.mainActivity?.sendBroadcastSelf(Intent(Intents.ACTION_CLASH_REQUEST_STOP))
    delay(200)
    accState.value = AccState.Init
    closeAccNotification()
    TestSpeedUtil.stopPing()
    poll?.stop()
    poll = null
}

fun addTimeBp(time: Int) {
}

/**
 * When the system returns a permission intent, only the permission request is launched and
 * acceleration is not started here. The start dialog opens in both cases.
 */
fun startAccAndShowDialog(gameId: Int) {
    chooseServerGameId.value = gameId
    if (VpnService.prepare(App.CONTEXT) != null) {
        // VPN is not prepared, so we need to prepare it
        MainActivity.reqVpnService?.launch(VpnService.prepare(App.CONTEXT))
    } else {
        // VPN is already prepared, you can proceed with other actions here
        startAcc(gameId)
    }
    showStartAccDialog()
}

/**
 * The accelerate button of a game. The game being accelerated opens its acceleration page; while
 * another game runs, the stop-and-switch prompt asks first (its "继续加速" runs this again after
 * stopping); otherwise acceleration starts with the game's selected server.
 */
suspend fun accBtnClick(data: ServerData, model: AccViewModel? = null) {
    if (accState.value == AccState.Success && accGameId.value == data.game_id) {
        MainActivity.navController?.navigate("accelerate", SingleTopNavOptions)
    } else if (accState.value == AccState.Success) {
        Dialog.accStopNsGame.value = null
        Dialog.accStopGame.value = data
        Dialog.showStopAccTipsState.value = true
    } else {
        startAccAndShowDialog(data.game_id)
    }
}

/**
 * The web pages' accelerate button, by game id; it acts on games of the accelerate list.
 */
suspend fun accButtonClick(gameId: Int) {
    gameAccListDao()?.getGameById(gameId)?.let { accBtnClick(it) }
}

/**
 * The label the web pages show on their accelerate button: the game's download state while it has
 * a download, else "加速中" for the game being accelerated and "加速" for the others.
 */
fun paperButtonName(gameId: Int): String {
    val downLoadInfo = downLoadInfoDao()?.getGameById(gameId)
    return when (downLoadInfo?.downLoadState) {
        11 -> "等待"
        22 -> "${downLoadInfo.downProgress}%"
        33, 66 -> "安装"
        44, 77 -> "继续"
        55 -> "解压中"
        88 -> "安装中"
        else -> if (accState.value == AccState.Success && accGameId.value == gameId) "加速中" else "加速"
    }
}

/**
 * Opens the bottom sheet in server-choice mode for the given game.
 */
fun showChooseService(data: ServerData) {
    chooseServerGameId.value = data.game_id
    chooseServerGameData.value = data
    bottomSheetType.value = BottomSheetType.ChooseService
    bsShow.value = true
}

/**
 * True when any package in the comma list is installed as a non-system app. The list cached in
 * MainActivity is used when it is not empty; otherwise the installed packages are queried.
 * Example: "a,b" is true if either a or b is installed, while a single "a" needs an exact name
 * match.
 */
fun checkHasGameLocal(pk: String): Boolean {
    val split = pk.split(",")
    val allPackage = MainActivity.allLocalPackages.ifEmpty {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            App.CONTEXT.packageManager.getInstalledPackages(0)
                .stream()
                .filter { packageInfo: PackageInfo -> (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0 }
                .collect(Collectors.toList())
        } else {
            App.CONTEXT.packageManager.getInstalledPackages(0).filter { (it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0 }
        }
    }
    if (split.size > 1) {
        val result = allPackage.filter {
            split.contains(it.packageName)
        }
        logD("result  :$split")
        return result.size >= 1
    } else {
        allPackage.forEach {
            if (pk == it.packageName) {
                return true
            }
        }
    }
    return false
}

/**
 * Resets accState to Init before showing the sheet, so the dialog begins from a fresh state.
 */
fun showStartAccDialog() {
    accState.value = AccState.Init
    chooseServerGameData.value = null
    bottomSheetType.value = BottomSheetType.StartAcc
    bsShow.value = true
}

/**
 * A game with a download record gets the state-based action; a game without one starts a new
 * download.
 */
suspend fun accListClickUpdate(
    downLoadGame: DownLoadGameInfo?,
    gameInfo: ServerData,
    model: AccViewModel
) {
    if (downLoadGame != null) {
        downloadClick(
            downLoadGame, gameInfo
        )
    } else {
        DownloadStartKt.checkAndStartDownload(gameInfo)
    }

}

/**
 * Acts on the stored download state, the same codes paperButtonName turns into labels: -1 starts a
 * download, 22 cancels the running call and stores 77, 33 or 66 install, and 44 or 77 resume. Any
 * other state does nothing.
 */
fun downloadClick(
    gameLocal: DownLoadGameInfo, game: ServerData
) {
    when (gameLocal.downLoadState) {
        -1 -> {
            DownloadStartKt.checkAndStartDownload(game)
        }

        22 -> {
            try {
                // Only the active download whose id matches the game is cancelled, and it is
                // stored as 77 so the next click resumes it.
                DownloadGame.downloadingGames.forEach {
                    if (it.id == game.game_id) {
                        it.call.cancel()
                        gameLocal.downLoadState = 77
                        downLoadInfoDao()?.update(gameLocal)
                    }
                }
            } catch (e: Exception) {
                e.message?.let { logD(it) }
            }
        }

        33, 66 -> {
            DownloadGameUtil.installByFileType(gameLocal)
        }

        44, 77 -> {
            //暂停，继续
            DownloadGameUtil.resumeDownloadById(game.game_id)
        }
    }
}
