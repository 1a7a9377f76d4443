/*
 * Builds the Compose screens for Switch acceleration: a game list wrapped in a server-picker
 * sheet, hotspot and shared-WiFi connection guides, a progress sheet and the running-acceleration
 * page. Tapping a game stores it in nsGame and opens nsSheetState. Tapping a server chip stores
 * accNsServer, hides that sheet and calls startAccelerateNow, which puts accState into Loading and
 * selects the NsStartAcc sheet. AccProgressSheet watches accState and navigates to
 * NsAccelerateView on Success. AccelerateScreenBody reacts to accState by applying the server
 * config, starting the VPN, marking Success and starting a 2-second timer that counts into
 * timerNum. The file-level states selectMode, nsGame, nsSheetState, timerNum and accTimer are
 * shared by all these composables and outlive recomposition and navigation.
 */
package com.talnono.gamevpn.ui.screen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.github.kr328.clash.service.TunService
import com.talnono.gamevpn.App
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.NsGameData
import com.talnono.gamevpn.ns.ActivityResultLifecycle
import com.talnono.gamevpn.util.formatDuration
import com.talnono.gamevpn.util.log
import com.talnono.gamevpn.util.showToast
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.NsViewModel
import com.talnono.gamevpn.viewmodel.accGameId
import com.talnono.gamevpn.viewmodel.bs
import com.talnono.gamevpn.viewmodel.bottomSheetType
import com.talnono.gamevpn.viewmodel.accState
import com.talnono.gamevpn.viewmodel.bsShow
import com.talnono.gamevpn.viewmodel.accStopped
import com.talnono.gamevpn.viewmodel.BottomSheetType
import com.talnono.gamevpn.util.isWifiApOpen
import com.talnono.gamevpn.util.getIPAddress
import app.download2.NetWorkUtils
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.TestSpeedUtil
import com.talnono.gamevpn.util.PollingHandler
import com.talnono.gamevpn.MainActivity
import it.alessangiorgi.ipneigh30.ArpNDK
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import theme.AppColors
import com.talnono.gamevpn.ui.AppBar
import androidx.compose.ui.unit.Density
import android.content.res.Resources

/**
 * The single polling timer behind the connection-duration counter. AccelerateScreenBody creates it
 * only while this field is null, and stops and clears it on Fail, so at most one timer is held
 * here at a time.
 */
var accTimer: PollingHandler? = null
//the mode to select  default hotpot mode
val selectMode = mutableStateOf(1)
/**
 * Built outside composition using the system display density. This lets one sheet state be hosted
 * by BottomSheetContent and also shown or hidden by showServerSheet and ServerChip without being
 * remembered anywhere.
 */
@OptIn(ExperimentalMaterialApi::class)
val nsSheetState = ModalBottomSheetState(ModalBottomSheetValue.Hidden, Density(Resources.getSystem().displayMetrics.density))
/**
 * Set when a game is tapped in BottomSheetContent. AccelerateScreenBody reads it for the detail
 * header and for accGameId, using -1 when it is null.
 */
val nsGame = mutableStateOf<NsGameData?>(null)
//Switch 连接时间
var timerNum: MutableState<Int> = mutableStateOf(0)

/**
 * Shows one server as a fixed 80 by 28 dp pill whose name keeps scrolling sideways. Tapping it
 * stores the server, hides the picker sheet and starts acceleration in that order inside one
 * coroutine, so startAccelerateNow already sees the chosen accNsServer.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ServerChip(server: NsGameData.Server) {
    val scope = rememberCoroutineScope()
    val navController = LocalNavController.current
    val scrollState = rememberScrollState()
    // Acts as the marquee loop key: each pass flips it, which relaunches the LaunchedEffect below.
    var isdefaultShow by remember {
        mutableStateOf(true)
    }
    // scrolls the name to the end and back, then restarts by toggling the key
    LaunchedEffect(isdefaultShow) {
        // Waits 1000 ms, then scrolls for 3000 ms to the end. If the name fits the chip, maxValue
        // is 0 and there is nothing to scroll, but the effect still cycles roughly every 2 s (1000
        // ms tween delay plus the 1000 ms delay below) with no visible motion.
        scrollState.animateScrollTo(
            scrollState.maxValue,
            tween(3000, 1000, CubicBezierEasing(0.0f, 0.0f, 0.0f, 0.0f))
        )
        delay(1000)
        // Snaps back with no animation, so every pass runs from start to end and then jumps back
        // to the start.
        scrollState.scrollTo(0)
        isdefaultShow = !isdefaultShow
    }
    Box(
        modifier = Modifier
            .height(28.dp)
            .width(80.dp)
            .background(AppColors.chipBackground, RoundedCornerShape(50.dp))
            .clickable(interactionSource = remember {
                MutableInteractionSource()
            }, indication = null) {
                // hide suspends until the sheet's hide animation ends. The picker is therefore
                // fully closed before startAccelerateNow switches bs to the progress sheet.
                scope.launch {
                    accNsServer.value = server
                    nsSheetState.hide()
                    startAccelerateNow()
                }
            }
            .padding(horizontal = 12.dp, vertical = 0.dp),
        contentAlignment = Alignment.Center
    ) {
        // The spaces around the name leave a small gap at each end of the scrolling text, so the
        // start and end never sit flush against the pill edge.
        Text(
            text = "  ${server.name}  ",
            style = TextStyle(
                fontSize = 14.sp,
                color = AppColors.onAccent
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.horizontalScroll(scrollState),
        )
    }
}

/**
 * Draws a bordered table of label and value pairs, with the passed ip in the second row's value
 * cell. The first column is left-aligned secondary text and the second column is right-aligned
 * primary text.
 */
@Composable
fun  IpInfoCard(ip:String) {

    // Each inner list is one row, label first and value second. The card's fixed 150 dp height
    // fits exactly three 50 dp rows, so a fourth pair would not get room of its own.
    val ipInfo = listOf(
        listOf(
            "",
            "",
        ), listOf(
            "",
            ip
        ), listOf(
            "",
            "16633"
        )
    )
    Surface(
        shape = RoundedCornerShape(8.dp),
        modifier = Modifier
            .padding(4.dp)
            .height(150.dp),
        color = Color.Transparent,
        border = BorderStroke(
            width = 1.dp,
            color = Color(0xFF424C6D),
        )
    ) {

        Column(modifier = Modifier) {
            ipInfo.forEachIndexed { index, list ->
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                    // tf_index 0 is the label cell. Any other index is treated as a value cell for
                    // colour and alignment.
                    list.forEachIndexed { tf_index, s ->
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(50.dp)
                                .padding(horizontal = 24.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                s,
                                modifier = Modifier.fillMaxWidth(),
                                color = if (tf_index == 0) AppColors.textSecondary else AppColors.textPrimary,
                                fontWeight = FontWeight.Bold,
                                textAlign = if (tf_index == 0) TextAlign.Start else TextAlign.End
                            )
                        }

                        // Vertical dividers go only between cells, so a two-cell row gets exactly
                        // one divider.
                        if (tf_index < list.lastIndex) {
                            Divider(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .width(1.dp),
                                color = Color(0xFF424C6D)
                            )
                        }
                    }
                }
                // Horizontal dividers go only between rows, so three rows get two dividers and no
                // trailing line.
                if (index < ipInfo.lastIndex) {
                    Divider(
                        color = Color(0xFF424C6D),
                        thickness = 1.dp
                    )
                }
            }
        }
    }
}

/**
 * Sheet content for choosing a mode and a server. Two rows set selectMode to 1 or 2 and mark the
 * active one, and a three-column grid shows serverList as ServerChip items keyed by server id.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ServerPanel() {
    // Collected as state so the grid redraws each time serverList emits a new list.
    val servers by serverList.collectAsState()
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 32.dp)) {
        Text(text = "", color = AppColors.textSecondary, fontSize = 12.sp)
        Row(modifier = Modifier
            .padding(vertical = 16.dp)
            .padding(top = 10.dp)
            .clickable {
                // Writes the shared mode that AccelerateScreenBody's start button reads later to
                // pick which guide sheet to open.
                selectMode.value = 1
            }, verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "手机热点加速",
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Image(
                painter = painterResource(id = R.mipmap.f1),
                contentDescription ="",
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.weight(1f))
            // Uses R.mipmap.v2 when this row's mode is the selected one and R.mipmap.w2 otherwise,
            // recomputed from selectMode on every recomposition.
            Image(
                painter = painterResource(id =
                if (selectMode.value == 1) R.mipmap.v2 else R.mipmap.w2),
                contentDescription ="",
                modifier = Modifier.size(24.dp))
        }
        Row(modifier = Modifier
            .padding(vertical = 16.dp)
            .clickable {
                selectMode.value = 2
            }, verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "",
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Image(
                painter = painterResource(id = R.mipmap.g1),
                contentDescription ="",
                modifier = Modifier.size(24.dp))
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id =
                if (selectMode.value == 2) R.mipmap.v2 else R.mipmap.w2),
                contentDescription ="",
                modifier = Modifier.size(24.dp))
        }
        Spacer(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .padding(bottom = 16.dp)
                .height(1.dp)
                .background(AppColors.textSecondary)
        )
        Text(text = "", color = AppColors.textSecondary, fontSize = 12.sp)
        // A fixed three columns: for example, 7 servers lay out as rows of 3, 3 and 1.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Keying by item.id keeps each chip's marquee state attached to its server when the
            // list changes. Lazy grids reject duplicate keys, so server ids must be unique.
            itemsIndexed(items = servers, key = { _, item -> item.id }) { _, item ->
                ServerChip(server = item)
            }
        }
        Spacer(modifier = Modifier.height(30.dp))
    }
}

/**
 * Guide sheet for the shared-WiFi mode. Every 2 s it reads the phone's WiFi address into
 * IpInfoCard, and it shows a status header, two setup steps and a button that opens the tutorial
 * page.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ConnectionGuide() {
//    Switch Slang 一轮旋转动画
    val transition = rememberInfiniteTransition()

    val navController = LocalNavController.current

    val scope = rememberCoroutineScope()

    // Rotates linearly from 0 to 360 degrees every 2200 ms and restarts, so the status icon spins
    // at a constant speed while not connected.
    val rotate by transition.animateFloat(
        initialValue = 0.0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            tween(2200, easing = LinearEasing),
            RepeatMode.Restart,
        )
    )

    val ip =  remember {
        mutableStateOf("")
    }

    val isConnected = remember {
        mutableStateOf(false)
    }

    // Keyed on a constant, so it starts once when the guide enters composition and is cancelled
    // when the guide leaves. While WiFi is off, ip keeps its last value.
    LaunchedEffect(key1 = true, block = {

        while(true) {
            if (NetworkUtils.isWifiConnected()) {
                // the address is read from the DHCP info text, falling back to the local ip
                try {
                    val a = NetWorkUtils.getWifiDhcpInfo().toString()
                    val gateway = a.split("gateway")[0]
                    val ipaddr = gateway.split("ipaddr")[1]
                    ip.value = ipaddr
                } catch (e:Exception) {
                    ip.value = NetWorkUtils.getLocalIpAddress()
                }
            }

            delay(2000)
        }
    })

    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 32.dp)
            .padding(bottom = 40.dp)
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Once connected, the icon switches from e1 to W0 and its rotation is forced to 0, so
            // it stands still.
            Image(
                painter = painterResource(id = if (isConnected.value) R.mipmap.W0 else R.mipmap.e1),
                contentDescription = "",
                modifier = Modifier
                    .size(32.dp)
                    .rotate(if (isConnected.value) 0f else rotate)
            )
            Text(
                text = if (isConnected.value) " 已成功连接Switch！" else "正在检测链接状态",
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Text(
            text = " 请按以下步骤完成配置：",
            modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
            color = AppColors.textSecondary,
            fontSize = 12.sp
        )
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Spacer(
                modifier = Modifier
                    .size(8.dp)
                    .background(AppColors.accentBrush, RoundedCornerShape(50.dp))
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "一、确保Switch与手机链接同一WiFi",
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier
                    .size(8.dp)
                    .background(AppColors.accentBrush, RoundedCornerShape(50.dp))
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "二、去Switch进行链接配置",
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Text(
            text = "",
            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
            color = AppColors.textSecondary,
            fontSize = 12.sp
        )
        // Recomposes with each new address that the polling loop writes into ip.
        IpInfoCard(ip = ip.value)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .border(1.dp, AppColors.accent, RoundedCornerShape(50.dp))
                .clip(RoundedCornerShape(50.dp))
                .clickable {
                    // The tutorial route takes a URL-encoded first argument and 0 as the second.
                    // launchSingleTop keeps repeated taps from stacking copies of the page.
                    navController.navigate("webView/${URLEncoder.encode(
                        ""
                        , StandardCharsets.UTF_8.toString())}/${0}") {
                        this.launchSingleTop = true
                    }
                    // The sheet hide runs in a coroutine because it suspends. It is started after
                    // navigation is requested, so both happen from a single tap.
                    scope.launch {
                        bs.hide()
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "详细图文教程>",
                color = AppColors.accent,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Guide sheet for the phone-hotspot mode. Every 2 s, while the hotspot is on, it reads the local
 * address and the ARP table to decide whether the Switch is connected. It then switches the header
 * icon and text, and shows the address in IpInfoCard.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ConnectionPanel() {
//    Switch Slang 一轮旋转动画
    val transition = rememberInfiniteTransition()

    val navController = LocalNavController.current

    val rotate by transition.animateFloat(
        initialValue = 0.0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            tween(2200, easing = LinearEasing),
            RepeatMode.Restart,
        )
    )

    val scope = rememberCoroutineScope()

    val ip =  remember {
        mutableStateOf("")
    }

    val isConnected = remember {
        mutableStateOf(false)
    }

    // Runs once per entry into composition. While the hotspot is off, isConnected resets to false
    // but ip keeps its last value.
    LaunchedEffect(key1 = true, block = {

        while(true) {

            if (isWifiApOpen()) {
                // A null address from getIPAddress is shown as blank text rather than failing.
                ip.value = getIPAddress(true) ?: ""
                // the Switch counts as connected when the ARP table shows a live hotspot neighbour
                val arp = ArpNDK.getARP()!!
                // All of these must hold: the first match, at least one interface match, and no
                // wlan1 entry marked "lladdr FAILED". A single failed wlan1 neighbour clears the
                // flag even when the other matches succeed.
                isConnected.value = arp.contains("") &&
                        (arp.contains("wlan1") ||
                                arp.contains("wlan2") ||
                                arp.contains("") ||
                                arp.contains(""))  && !arp.contains("wlan1 lladdr FAILED")
            } else {
                isConnected.value = false
            }

            delay(2000)
        }
    })

    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 32.dp)
            .padding(bottom = 40.dp)
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = if (isConnected.value) R.mipmap.W0 else R.mipmap.e1),
                contentDescription = "",
                modifier = Modifier
                    .size(32.dp)
                    .rotate(if (isConnected.value) 0f else rotate)
            )
            Text(
                text = if (isConnected.value) " 已成功连接Switch！" else "正在检测链接状态",
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Text(
            text = " 请按以下步骤完成配置：",
            modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
            color = AppColors.textSecondary,
            fontSize = 12.sp
        )
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Spacer(
                modifier = Modifier
                    .size(8.dp)
                    .background(AppColors.accentBrush, RoundedCornerShape(50.dp))
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "一、开启手机热点",
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier
                    .size(8.dp)
                    .background(AppColors.accentBrush, RoundedCornerShape(50.dp))
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "二、去Switch进行链接配置",
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Text(
            text = "",
            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
            color = AppColors.textSecondary,
            fontSize = 12.sp
        )
        IpInfoCard(ip = ip.value)
        Text(
            text = "",
            modifier = Modifier.padding(top = 24.dp, bottom = 40.dp),
            color = AppColors.textSecondary,
            fontSize = 12.sp
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .border(1.dp, AppColors.accent, RoundedCornerShape(50.dp))
                .clip(RoundedCornerShape(50.dp))
                .clickable {
                    // Opens the same tutorial route as the WiFi guide, with launchSingleTop,
                    // before hiding bs in a coroutine.
                    navController.navigate("webView/${URLEncoder.encode(
                        ""
                        , StandardCharsets.UTF_8.toString())}/${0}") {
                        this.launchSingleTop = true
                    }
                    scope.launch {
                        bs.hide()
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "详细图文教程>",
                color = AppColors.accent,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Game list page wrapped in the server-picker sheet. It loads the NsViewModel game list when it is
 * empty and lists each game's zh_name. Tapping a game stores it in nsGame and opens nsSheetState,
 * whose content is ServerPanel.
 */
@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun BottomSheetContent() {
    val viewModel = viewModel<NsViewModel>()
    // Keyed on the current list value, so it re-runs whenever the list changes. It fetches only
    // while the list is empty, so a filled list never triggers another load from here.
    LaunchedEffect(key1 = viewModel.gameList.value) {
        if (viewModel.gameList.value.isEmpty()) {
            viewModel.getNsGameList()
        }
    }
    val navController = LocalNavController.current
    val scope = rememberCoroutineScope()
    val games = viewModel.gameList.collectAsState().value
    ModalBottomSheetLayout(
        // 弹窗内容
        sheetContent = {
            ServerPanel()
        },
        sheetState = nsSheetState,
        sheetShape  = RoundedCornerShape(topStart = 50f, topEnd = 50f),
        sheetBackgroundColor = AppColors.sheetBackground,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.pageBackground),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppBar("")
            LazyColumn {
                items(games) { game ->
                    Text(
                        text = game.zh_name,
                        modifier = Modifier.clickable {
                            // nsGame is set before the sheet opens, so AccelerateScreenBody later
                            // has the game for its header and for accGameId.
                            nsGame.value = game
                            scope.launch {
                                showServerSheet()
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Only switches bottomSheetType to NSHotspotConnect. Showing bs is up to the caller, as
 * AccelerateScreenBody does right after calling this.
 */
fun showAccelerating() {
    bottomSheetType.value = BottomSheetType.NSHotspotConnect
}

/**
 * Sheet shown while acceleration starts, driven by accState and accNsGameData. During Loading it
 * shows the game icon, its name, a progress bar and a percent. On Fail it shows a close icon and a
 * failure image. On Success it navigates to NsAccelerateView and hides bs.
 */
@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun AccProgressSheet() {
    val navController = LocalNavController.current
    val game = accNsGameData.value
    val scope = rememberCoroutineScope()
    val state = accState.collectAsState().value
    log("accStateaccState : $state")
    // This runs in the composable body, so it repeats on every recomposition while the state stays
    // Success. launchSingleTop keeps those repeats from stacking extra NsAccelerateView entries.
    if (state !is AccState.Loading && state is AccState.Success) {
        navController.navigate("NsAccelerateView") {
            this.launchSingleTop = true
        }
        scope.launch {
            bs.hide()
        }
    }
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .height(300.dp)
            .fillMaxWidth()
            .background(AppColors.sheetBackground, RoundedCornerShape(topStart = 50f, topEnd = 50f))
            .padding(top = 14.dp, bottom = 24.dp)
            .padding(horizontal = 13.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // On Fail the sheet does not hide on its own; closing is left to the tap on the corner
        // icon.
        if (state is AccState.Fail) {
            Image(
                painter = painterResource(id = R.mipmap.v),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 2.dp)
                    .size(24.dp)
                    .align(Alignment.End)
                    .clickable(interactionSource = remember {
                        MutableInteractionSource()
                    }, indication = null) {
                        scope.launch {
                            bs.hide()
                        }
                    }
            )
            AsyncImage(
                model = R.mipmap.W,
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 26.dp, bottom = 4.dp)
                    .size(64.dp)
                    .clip(RoundedCornerShape(12.dp))
            )
            Text(
                text = "",
                style = TextStyle(
                    color = AppColors.textSecondary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        } else {
            // The icon is skipped when no game is set, but the name row below still renders, with
            // no text.
            if (game != null) {
                AsyncImage(
                    model = game.icon,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 30.dp, bottom = 16.dp)
                        .size(60.dp)
                        .clip(RoundedCornerShape(10.dp)),
                    placeholder = painterResource(id = R.mipmap.u0)
                )
            }
            Row {
                Text(
                    text = game?.zh_name ?: "",
                    style = TextStyle(
                        color = AppColors.textSecondary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
            // The bar follows Loading's progress fraction and sits at 0 for any other state.
            LinearProgressIndicator(
                progress = if (state is AccState.Loading) state.progress else 0f,
                modifier = Modifier
                    .padding(top = 37.dp)
                    .width(320.dp)
                    .height(12.dp)
                    .clip(RoundedCornerShape(50.dp)),
                color = AppColors.progress,
                backgroundColor = Color(0xFF424C6D)
            )
            // Worked example: Loading(0.426f) gives 42.6, which toInt truncates to "42%". Success
            // gives "100%". Fail never reaches this branch because it is handled above.
            val percent = if (state is AccState.Loading) {
                "${(state.progress * 100).toInt()}%"
            } else if (state is AccState.Success) {
                log("  is AccViewModel.AccState.Success")
                "100%"
            } else {
                ""
            }
            Text(
                text = "" + percent,
                modifier = Modifier.padding(top = 8.dp),
                style = TextStyle(
                    color = AppColors.textSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}

/**
 * Only switches bottomSheetType to NSLANConnect. AccelerateScreenBody pairs it with bs.show when
 * selectMode is not 1.
 */
fun showIdle() {
    bottomSheetType.value = BottomSheetType.NSLANConnect
}

/**
 * Clears accStopped, sets accState to Loading at 0 progress, selects the NsStartAcc sheet and
 * raises bsShow, all before startNsAccProgress runs. The progress sheet therefore starts from 0%
 * with the right content selected.
 */
suspend fun startAccelerateNow() {
    accStopped = false
    accState.value = AccState.Loading(0f)
    bottomSheetType.value = BottomSheetType.NsStartAcc
    bsShow.value = true
    startNsAccProgress()
}

/**
 * Running-acceleration page. An effect keyed on accState tears down on Fail; otherwise, unless
 * setup already happened, it applies the server config, starts the VPN with the first node's ip,
 * sets Success and starts the duration timer. The body shows the game header with the server name
 * and elapsed time, then GameCardView, then the stop and start buttons.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AccelerateScreenBody() {
    val navController = LocalNavController.current
    val state = accState.collectAsState().value
    val viewModel = viewModel<AccViewModel>()
    rememberCoroutineScope()
    // Re-launches whenever the collected accState changes. The checks below read accState.value at
    // run time.
    LaunchedEffect(state) {
        // On Fail the timer is stopped and cleared. This page is popped only when it is the
        // current route, so a Fail while another screen is on top does not pop that screen.
        if (accState.value == AccState.Fail) {
            accTimer?.stop()
            accTimer = null
            if (navController.currentBackStackEntry?.destination?.route == "NsAccelerateView") {
                navController.popBackStack()
            }
            return@LaunchedEffect
        }
        if (accState.value is AccState.Loading) {
        }
        // Guards every re-run, including the one caused by the Success write below. Setup is
        // skipped when TunService is running or timerNum has reached 5, which is about 10 s of
        // 2000 ms ticks.
        if (ServiceUtils.isServiceRunning(TunService::class.java) || timerNum.value >= 5) {
            return@LaunchedEffect
        }
        // Runs before the VPN start so the speed-test host and UserInfo.nodeIp are set first.
        applyServerConfig()
        log("accNsServer.value?.nodes?.get(0)?.node_ip " + accNsServer.value?.nodes?.firstOrNull()?.node_ip)
        // firstOrNull plus the elvis fallback keep a missing server or an empty node list from
        // throwing.
        startClashVpn(accNsServer.value?.nodes?.firstOrNull()?.node_ip ?: "")
        // Writing Success changes the effect key, so this effect launches once more and ends at
        // the guard above.
        accState.value = AccState.Success
        // -1 stands for no selected game when nsGame is null.
        accGameId.value = nsGame.value?.id ?: -1
        showToast("")
        // The timer is created only while accTimer is null. timerNum restarts at 0 and gains 1 per
        // 2000 ms tick, so 30 ticks correspond to 60 s of running time.
        if (accTimer == null) {
            timerNum.value = 0
            accTimer = PollingHandler.start(period = 2000L) {
                timerNum.value = timerNum.value + 1
            }
        }
    }
    //用来显示游戏详情
    val game = nsGame.value
    // Nothing is drawn while nsGame is null; only the effect above runs.
    if(game != null){
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.pageBackground)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AppBar("") {
                    AsyncImage(
                        model = game.icon,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(42.dp)
                            .clip(RoundedCornerShape(12.dp))
                    )
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = game.zh_name,
                            color = AppColors.textPrimary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // String interpolation shows a null accNsServer name as the text "null".
                        Text(
                            text = "${accNsServer.value?.name} | ${formatDuration(timerNum.value)}",
                            color = AppColors.textPrimary,
                            fontSize = 12.sp
                        )
                    }
                    AsyncImage(
                        model = R.mipmap.i,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .size(36.dp)
                            .clickable(interactionSource = remember {
                                MutableInteractionSource()
                            }, indication = null) {
                                // The back icon pops the page without changing accState, so the
                                // timer and VPN are left as they are.
                                navController.popBackStack()
                            }
                    )
                }
                GameCardView()
                // The 130 dp spacer keeps the last content clear of the 120 dp bottom bar drawn
                // over the column.
                Spacer(modifier = Modifier.height(130.dp))
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .align(Alignment.BottomCenter)
                    .background(AppColors.bottomBar)
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                val scope = rememberCoroutineScope()
                Row(modifier = Modifier.fillMaxWidth()) {
                    Box(
                        modifier = Modifier
                            .height(50.dp)
                            .width(122.dp)
                            .clip(RoundedCornerShape(50.dp))
                            .background(Color(0xFF424C6D), RoundedCornerShape(50.dp))
                            .clickable {
                                // Only sets the view model's showStopAccTipsDialog flag; nothing
                                // is stopped by this tap itself.
                                viewModel.showStopAccTipsDialog.value = true
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "",
                            style = TextStyle(color = AppColors.textPrimary, fontSize = 20.sp)
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .height(50.dp)
                            .width(210.dp)
                            .clip(RoundedCornerShape(50.dp))
                            .background(AppColors.accentBrush, RoundedCornerShape(50.dp))
                            .clickable {
                                // The sheet type is set before bs.show in both branches, so the
                                // sheet opens with the guide that matches selectMode.
                                if (selectMode.value == 1) {
                                    showAccelerating()
                                    scope.launch {
                                        bs.show()
                                    }
                                } else {
                                    showIdle()
                                    scope.launch {
                                        bs.show()
                                    }
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "",
                            style = TextStyle(color = AppColors.onAccent, fontSize = 20.sp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Copies the selected server's speed_ip into TestSpeedUtil and its first node ip into UserInfo,
 * then starts a ping. A missing server or node list leaves both fields set to empty strings
 * instead of throwing.
 */
private fun applyServerConfig() {
    val server = accNsServer.value
    TestSpeedUtil.testSpeedHost = server?.speed_ip ?: ""
    UserInfo.nodeIp = accNsServer.value?.nodes?.firstOrNull()?.node_ip ?: ""
    TestSpeedUtil.startPing(false)
}

/**
 * Suspends until an activity result arrives, on Dispatchers.Main because the registry and activity
 * are touched here. Inside ActivityResultLifecycle's use block it registers the contract under a
 * request key, calls the supplied start, launches input, and resumes the coroutine with the output
 * once the callback fires.
 */
private suspend fun <I, O> startActivityForResult(contract: ActivityResultContract<I, O>, input: I): O {
    return withContext(Dispatchers.Main) {
        val requestKey = AtomicInteger(0).getAndIncrement().toString()
        ActivityResultLifecycle().use { lifecycle, start ->
            suspendCoroutine { continuation ->
                MainActivity.mainActivity!!.activityResultRegistry.register(requestKey, lifecycle, contract) {
                    continuation.resume(it)
                }.apply { start() }.launch(input)
            }
        }
    }
}

/**
 * Opens the shared picker sheet. show suspends until the sheet animation completes, which is why
 * callers launch it from a coroutine scope.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun showServerSheet() {
    nsSheetState.show()
}
