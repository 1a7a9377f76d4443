/*
 * Builds the Compose screens and helpers that take the app from choosing a game and server to a
 * running proxy tunnel. nsListPage shows the game list and opens a bottom sheet of servers.
 * nsHotspotView and nsBsLanView are two setup guides: each polls the network every two seconds and
 * shows, in Table, the address and port the other device should use as its proxy. NsAccelerateView
 * calls testNsSpeed and startClashVpn, sets accState to Success and starts a tick counter. These
 * composables and suspend helpers share file-level state (serverList, nsbs, accNsGameData,
 * accNsServer, nsSpeedTime, poll) instead of passing it as arguments, so they must fill that state
 * before anything reads it.
 */
package com.talnono.gamevpn.ui.screen

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.mode.NsGameData
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.PollingHandler
import com.talnono.gamevpn.viewmodel.NsViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.border
import androidx.compose.ui.text.font.FontWeight
import com.talnono.gamevpn.util.getIPAddress
import com.talnono.gamevpn.util.isWifiApOpen
import it.alessangiorgi.ipneigh30.ArpNDK
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.delay
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.blankj.utilcode.util.NetworkUtils
import app.download2.NetWorkUtils
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.talnono.gamevpn.localNavController
import com.talnono.gamevpn.viewmodel.BottomSheetType
import com.talnono.gamevpn.viewmodel.bottomSheetType
import com.talnono.gamevpn.viewmodel.bsShow
import androidx.compose.foundation.verticalScroll
import coil.compose.AsyncImage
import com.blankj.utilcode.util.ServiceUtils
import com.github.kr328.clash.service.TunService
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.timerFormat
import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.accGameId
import com.talnono.gamevpn.viewmodel.accState
import com.talnono.gamevpn.util.TestSpeedUtil
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.viewmodel.accStopped
import com.talnono.gamevpn.viewmodel.currentProgress
import com.talnono.gamevpn.viewmodel.currentStep
import com.talnono.gamevpn.viewmodel.upDateAccProgress
import android.app.Activity
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.service.ProfileProcessor
import com.github.kr328.clash.service.data.ImportedDao
import com.github.kr328.clash.service.data.PendingDao
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IProfileManager
import com.github.kr328.clash.service.remote.wrap
import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.ns.ActivityResultLifecycle
import com.talnono.gamevpn.ns.PfManager
import com.talnono.gamevpn.ns.startClashService
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.ui.unit.Density
import android.content.res.Resources
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.unit.Dp

/**
 * Handle for the timer that counts elapsed acceleration time. NsAccelerateView creates one only
 * while this is null, and on failure stops it and sets it back to null, so this file never has two
 * pollers counting at once.
 */
var poll: PollingHandler? = null

/**
 * Read by nsListPage through collectAsState, so assigning a new list redraws the bottom sheet
 * grid. It starts empty, and then the grid has no cells.
 */
val serverList = MutableStateFlow<List<NsGameData.Server>>(listOf())

val nsAccMode = mutableStateOf(1)

/**
 * Built at file level instead of with rememberModalBottomSheetState, so it outlives any single
 * composition and showNsChooseServiceView can open it from a suspend call. The density comes from
 * the system display metrics rather than from LocalDensity.
 */
@OptIn(ExperimentalMaterialApi::class)
val nsbs = ModalBottomSheetState(ModalBottomSheetValue.Hidden, Density(Resources.getSystem().displayMetrics.density))

/**
 * The game being accelerated. NsAccelerateView draws nothing while this is null, and it copies the
 * game's id into accGameId, using -1 when there is no game.
 */
val accNsGameData = mutableStateOf<NsGameData?>(null)

/**
 * The chosen server. testNsSpeed and NsAccelerateView read its speed_ip and its first node's
 * node_ip, and each falls back to a fixed address when the value is null or nodes is empty.
 */
val accNsServer = mutableStateOf<NsGameData.Server?>(null)

/**
 * Number of poll ticks, one every 2000 ms: a value of 30 means about a minute. NsAccelerateView
 * passes it to timerFormat for the subtitle, and its start check compares it with 5.
 */
var nsSpeedTime = mutableStateOf(0)

/**
 * Shows the app bar and the game list inside a ModalBottomSheetLayout driven by nsbs. The sheet
 * holds a three-column grid built from serverList.
 */
@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun nsListPage() {

    // viewModel() scopes the NsViewModel to the current ViewModelStoreOwner, so gameList survives
    // recomposition, and together with the emptiness check below it also survives repeat visits.
    val vm: NsViewModel = viewModel()

    // A constant key fetches once on entry; a list that is already loaded is not fetched again.
    LaunchedEffect(true) {
        if (vm.gameList.value.isEmpty()) {
            vm.getNsGameList()
        }
    }
    val nav = LocalNavController.current
    val scope = rememberCoroutineScope()
    // Collecting as state makes the list below recompose whenever gameList emits.
    val data = vm.gameList.collectAsState().value
    // Collected like gameList, so replacing serverList redraws the sheet grid.
    val servers = serverList.collectAsState().value

    ModalBottomSheetLayout(
        sheetState = nsbs,
        sheetShape = RoundedCornerShape(50f, 50f),
        sheetBackgroundColor = Colors.mainBackground,
        sheetContent = {
            // The servers of the game whose button was tapped; tapping one starts it.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Each cell is keyed by server id, so a cell keeps its own state, such as its
                // scroll loop, when the list changes. Duplicate ids make the lazy grid throw.
                items(servers, key = { it.id }) { server ->
                    ServerItemView(server)
                }
            }
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Colors.accMainBgColor),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppBar("NS加速")
            // NsListPageContent builds the list body from the loaded data, using this
            // composition's coroutine scope and nav controller.
            LazyColumn(content = NsListPageContent(data, scope, nav))
        }
    }
}

/**
 * Setup guide for a phone hotspot. It shows a spinning icon or a connected icon, two numbered
 * steps, the proxy table filled with the hotspot address, and a pill button that opens a tutorial
 * page in the web view route.
 */
@Composable
fun nsHotspotView() {
    // 无限动画
    val infiniteTransition = rememberInfiniteTransition()
    // Each turn takes 2200 ms with linear easing and restarts at 0, so the icon spins at a steady
    // 360 / 2.2 ≈ 164 degrees per second.
    val _infiniteRepeatable = infiniteRepeatable<Float>(
        animation = tween(durationMillis = 2200, delayMillis = 0, easing = LinearEasing),
        repeatMode = RepeatMode.Restart
    )

    val rotateAnim = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f, // 目标角度
        animationSpec = _infiniteRepeatable
    )
    val nav = LocalNavController.current
    val scope = rememberCoroutineScope()
    // Starts empty, so the table's server cell stays blank until a poll finds the hotspot open.
    val routerIp = remember {
        mutableStateOf("")
    }
    val connectSuccess = remember {
        mutableStateOf(false)
    }
    // The constant key starts this loop once. It runs for as long as the view stays in
    // composition; when the view leaves, the effect is cancelled at the next delay.
    LaunchedEffect(key1 = true) {
        while (true){
            //判断ap 是否打开
            if (isWifiApOpen()) {
                // A null address becomes an empty string. The address is only updated while the
                // hotspot is open, so it keeps its last value after the hotspot is turned off.
                routerIp.value = getIPAddress(true).orEmpty()
                // Connection is judged from the ARP text. It needs a "192.168" entry, one of the
                // listed interface names, and no failed wlan1 entry. For example, text with a
                // 192.168 entry on ap0 gives true, but if the same text also contains "wlan1
                // lladdr FAILED" the result is false.
                ArpNDK.getARP().let { arp ->
                    connectSuccess.value = arp.contains("192.168") &&
                                (arp.contains("wlan1")
                                        || arp.contains("wlan2")
                                        || arp.contains("ap0")
                                        || arp.contains("ap1")) &&
                                !arp.contains("wlan1 lladdr FAILED")
                }
            } else {
                // Turning the hotspot off only resets the status; routerIp keeps the last address.
                connectSuccess.value = false
            }
            delay(2000)
        }
    }
    Column(
        modifier = Modifier
            .padding(20.dp, 32.dp)
            .padding(bottom = 40.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // The icon and the rotation both switch on connectSuccess. When connected, the
            // rotation is fixed at 0, so the icon stands still even though the transition keeps
            // running.
            Image(
                if (connectSuccess.value) painterResource(com.talnono.gamevpn.R.mipmap.ic_mode_choose)
                else painterResource(com.talnono.gamevpn.R.mipmap.ic_ns_loading),
                contentDescription = "",
                Modifier
                    .size(32.dp)
                    .rotate(
                        if (connectSuccess.value)  0f
                        else rotateAnim.value
                    )
            )
            Text(
                if (connectSuccess.value) " 已成功连接Switch！" else "正在检测链接状态",
                color = Colors.text_F1F3FF,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Text(
            text = " 请按以下步骤完成配置：",
            modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
            color = Colors.text_gray,
            fontSize = 12.sp
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Spacer(
                modifier = Modifier
                    .size(8.dp)
                    .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "一、开启手机热点",
                color = Colors.text_F1F3FF,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }

        Row(
            modifier = Modifier
                .padding(
                    top = 16.dp,
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Spacer(
                modifier = Modifier
                    .size(8.dp)
                    .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "二、去Switch进行链接配置",
                color = Colors.text_F1F3FF,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Text(
            text = "【设置】->【互联网】->【互联网设置】->【选择手机开启的WiFi热点进行链接】->【更改设置】->【填入以下信息】->【保存】",
            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
            color = Colors.text_gray,
            fontSize = 12.sp
        )

        // Reading the state here means the table recomposes each time the poll writes a new
        // address.
        Table(ip = routerIp.value)

        Text(
            text = " 仅支持加速一台Switch设备",
            modifier = Modifier.padding(top = 24.dp, bottom = 40.dp),
            color = Colors.text_gray,
            fontSize = 12.sp
        )

        // Pill-shaped outlined button. clip comes before clickable so the press ripple stays
        // inside the rounded shape. The page URL is encoded so its slashes stay inside one route
        // argument, and the trailing 0 fills the last route segment.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .border(1.dp, Colors.blue2, RoundedCornerShape(50.dp))
                .clip(RoundedCornerShape(50.dp))
                .clickable(
                    onClick = {
                        nav.navigate(
                            "webView/" + URLEncoder.encode("https://www.gamehelp.example/seo/android/2925/2379.shtml", StandardCharsets.UTF_8.toString()) + "/" + 0
                        ) {
                            // launchSingleTop prevents a second copy when the web view is already
                            // on top of the stack.
                            launchSingleTop = true
                        }
                        scope.launch {
                            // After 10 ms, the clear_params and clear_clipboard flags are written
                            // to the saved state handle of whichever entry is current at that
                            // moment. The ?. chain skips this when there is no entry.
                            delay(10)
                            nav.currentBackStackEntry
                                ?.savedStateHandle
                                ?.apply {
                                    set("clear_params", true)
                                    set("clear_clipboard", false)
                                }
                        }
                    }
                ),
            contentAlignment = Alignment.Center) {
            Text(
                text = "详细图文教程>",
                color = Colors.blue2,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        }

    }
}


/**
 * Bordered box with three label/value rows. Its fixed 150 dp height is exactly three rows of 50
 * dp. Labels are gray and start-aligned, values are light and end-aligned. The port row shows the
 * same number that startClashVpn sets as mixedPort.
 */
@Composable
fun Table(ip:String){
    val tableData = listOf(
        listOf("代理服务器", "启动"),
        listOf("服务器", ip),
        listOf("端口", "16633")
    )

    Surface(
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, Color(0xFF424C6D)),
        color = Color.Transparent,
        modifier =  Modifier
            .padding(4.dp)
            .height(150.dp),
    ) {
        Column {
            // Rows are drawn in list order: the proxy switch, the server address, then the port.
            tableData.forEachIndexed { rowIndex, rowData ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) splits the row width evenly between the two cells. The 24 dp
                    // horizontal padding is applied inside each cell.
                    rowData.forEachIndexed { colIndex, cellData ->
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(50.dp)
                                .padding(24.dp, 0.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = cellData,
                                color = if(colIndex==0) Colors.text_gray else Colors.text_F1F3FF,
                                fontWeight = FontWeight.Bold,
                                textAlign = if(colIndex==0) TextAlign.Start else TextAlign.End,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                        // A vertical divider follows every cell except the last, so two cells get
                        // exactly one divider between them.
                        if (colIndex < rowData.size - 1) {
                            Divider(modifier = Modifier
                                .fillMaxHeight()
                                .width(1.dp), color = Color(0xFF424C6D))
                        }
                    }
                }
                // Likewise, rows 0 and 1 of the three get a divider below them and the last row
                // gets none.
                if (rowIndex < tableData.size - 1) {
                    Divider(color = Color(0xFF424C6D), thickness = 1.dp)
                }
            }
        }
    }
}


/**
 * Setup guide for when the phone and the other device share a Wi-Fi network. It has the same
 * layout as nsHotspotView, but the table address comes from the Wi-Fi DHCP info, which is re-read
 * every 2 s.
 */
@Suppress("UNUSED_VARIABLE", "DEPRECATION")
@Composable
fun nsBsLanView() {
    // The same 2200 ms linear spin as in nsHotspotView, read out as a Float straight away.
    val angle = rememberInfiniteTransition().animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(2200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    ).value
    val routeIP = remember {
        mutableStateOf("")
    }
    var isLinkBsConfig = remember {
        mutableStateOf(false)
    }
    val nav = LocalNavController.current
    val scope = rememberCoroutineScope()
    // Runs once for the life of the view. routeIP changes only while Wi-Fi is connected; otherwise
    // it keeps its last value.
    LaunchedEffect(key1 = true) {
        while (true) {
            if (NetworkUtils.isWifiConnected()) {
                try {
                    val dhcpInfo = NetWorkUtils.getWifiDhcpInfo().toString()
                    // The address sits between "ipaddr" and "gateway" in the DHCP info text
                    routeIP.value =
                        dhcpInfo.split("gateway")[0].split("ipaddr")[1]
                } catch (e: Exception) {
                    // Worked case: for text "ipaddr X gateway Y", the first split keeps "ipaddr X
                    // ", and the second returns " X " with its spaces. If the text lacks "ipaddr",
                    // the second split returns a single element, [1] throws, and this fallback
                    // supplies the local address instead.
                    routeIP.value = NetWorkUtils.getLocalIpAddress()
                }
            }

            // Two-second pause between polls, matching the hotspot view.
            delay(2 * 1000)
        }
    }
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 32.dp)
            .padding(bottom = 40.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image and the rotation both depend on isLinkBsConfig. The icon spins only while
            // the flag is false.
            Image(
                painterResource(
                    id = if (isLinkBsConfig.value) {
                        R.mipmap.ic_mode_choose
                    } else {
                        R.mipmap.ic_ns_loading
                    }
                ),
                contentDescription = "",
                modifier = Modifier
                    .size(32.dp)
                    .rotate(if (isLinkBsConfig.value) 0f else angle)
            )
            Text(
                text = if (isLinkBsConfig.value) {
                    " 已成功连接Switch！"
                } else {
                    "正在检测链接状态"
                }, color = Colors.text_F1F3FF, fontSize = 16.sp, fontWeight = FontWeight.Bold
            )
        }
        Text(
            text = " 请按以下步骤完成配置：",
            color = Colors.text_gray,
            fontSize = 12.sp,
            modifier = Modifier.padding(top = 24.dp, bottom = 16.dp)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier
                    .size(8.dp)
                    .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "一、确保Switch与手机链接同一WiFi",
                color = Colors.text_F1F3FF,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier
                    .size(8.dp)
                    .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "二、去Switch进行链接配置", color = Colors.text_F1F3FF, fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Text(
            text = " 【设置】->【互联网】->【互联网设置】->【更改设置】->【填入信息】->【保存】",
            color = Colors.text_gray,
            fontSize = 12.sp,
            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp)
        )
        // Reading routeIP.value here recomposes the table whenever the poll writes a new address.
        Table(routeIP.value)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .border(1.dp, Colors.blue2, RoundedCornerShape(50.dp))
                .clip(RoundedCornerShape(50.dp))
                .clickable {
                    val url = "https://www.vpn-guide.example/seo/android/2925/2400.shtml"
                    // The URL is encoded so its slashes do not split the route. launchSingleTop
                    // prevents stacking a second web view on top of an identical one.
                    nav.navigate(
                        "webView/${
                            URLEncoder.encode(
                                url, StandardCharsets.UTF_8.toString()
                            )
                        }/0"
                    ) {
                        launchSingleTop = true
                    }
                    scope.launch { }
                },
            contentAlignment = Alignment.Center
        ) {
            Text(text = "详细图文教程>", color = Colors.blue2, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}


/**
 * An 80×28 dp pill showing a server name. Tapping it launches nsServerItemStart with no ripple,
 * because indication is null. The name scrolls like a marquee, since it can be wider than the
 * pill.
 */
@Composable
fun ServerItemView(data: NsGameData.Server) {
    val scope = rememberCoroutineScope()
    val casNav = localNavController.current
    val scrollState = rememberScrollState()
    // This flag exists only to change the effect key. Each flip restarts the LaunchedEffect, which
    // gives an endless loop without a while.
    var moveBack by remember { mutableStateOf(true) }
    // Scrolls the name to its end, jumps back, and flips the key to run again
    LaunchedEffect(moveBack) {
        // tween(3000, 1000) waits 1 s and then scrolls for 3 s, and with the 1 s hold after it one
        // cycle lasts about 5 s. When the name fits, maxValue is 0, so the scroll does nothing but
        // the cycle still repeats.
        scrollState.animateScrollTo(scrollState.maxValue, tween(3000, 1000, CubicBezierEasing(0f, 0f, 0f, 0f)))
        delay(1000)
        scrollState.scrollTo(0)
        moveBack = !moveBack
    }

    Box(
        Modifier
            .height(28.dp)
            .width(80.dp)
            .background(brush = Colors.textBgGrayBrush, shape = RoundedCornerShape(50.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    scope.launch {
                        // This scope comes from rememberCoroutineScope, so the call is cancelled
                        // if this cell leaves composition before it finishes.
                        nsServerItemStart(data)
                    }
                })
            .padding(horizontal = 12.dp, vertical = 0.dp),
        contentAlignment = Alignment.Center
        ) {
        // enabled = false blocks user drags, so only the effect moves the text. The surrounding
        // spaces leave a gap at both ends of the scrolled name.
        Text(
            text = "  ${data.name}  ",
            Modifier.horizontalScroll(scrollState, enabled = false),
            style = TextStyle(color = Colors.white, fontSize = 14.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

    }
}

/**
 * Chooses which content the shared bottom sheet shows and then raises bsShow. Both are shared
 * state that this function only writes.
 */
fun showNsHotSpotView() {
    bottomSheetType.value = BottomSheetType.NSHotspotConnect
    bsShow.value = true
}

/**
 * Same as showNsHotSpotView, but for the LAN guide.
 */
fun showNsLanView() {
    bottomSheetType.value = BottomSheetType.NSLANConnect
    bsShow.value = true
}


/**
 * Suspends because ModalBottomSheetState.show runs an animation. Call it from a coroutine; it
 * throws CancellationException if the animation is interrupted.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun showNsChooseServiceView() {
    nsbs.show()
}


/**
 * Acceleration screen for accNsGameData. Its effect starts the tunnel and pops the screen on
 * failure. Its body shows the game icon and name, the server name with elapsed time, a stop button
 * and a config button.
 */
@Composable
fun NsAccelerateView() {
    val lController = localNavController.current
    val as1 = accState.collectAsState()

    val vm: AccViewModel = androidx.lifecycle.viewmodel.compose.viewModel()

    // Keyed on accState, so the effect runs again on every state change, not only on entry.
    // Setting Success below changes the key, so the effect passes through these checks once more.
    LaunchedEffect(key1 = as1.value) {
        if (accState.value == AccState.Fail) {
            // On Fail, the poller is stopped and cleared. The screen pops only if its own route is
            // on top, so a failure that arrives after navigating away does not pop another screen.
            poll?.stop()
            poll = null
            if (lController.currentBackStackEntry?.destination?.route == "NsAccelerateView") {
                lController.popBackStack()
            }
            return@LaunchedEffect
        }
        if (accState.value == AccState.Init) {
        }
        if (!ServiceUtils.isServiceRunning(TunService::class.java) && nsSpeedTime.value < 5) {//未启动,且计时未到 5
            testNsSpeed()
            logD("accNsServer.value?.nodes?.get(0)?.node_ip ${accNsServer.value?.nodes?.firstOrNull()?.node_ip}")
            // This address is the string handed to startClashVpn.
            val ip = accNsServer.value?.nodes?.firstOrNull()?.node_ip ?: "203.0.113.10"
            // startClashVpn suspends until the activity result returns or it exits early. Only
            // after that are the Success state, the game id and the toast set.
            startClashVpn(ip)
            accState.value = AccState.Success
            accGameId.value = accNsGameData.value?.id ?: -1
            toast("加速成功! ")
            // nsSpeedTime is reset only when a new poller is created; a poller that is already
            // running keeps its count.
            if (poll == null) {
                nsSpeedTime.value = 0
                poll = PollingHandler.start(period = 2000L) {
                    nsSpeedTime.value = nsSpeedTime.value + 1
                }
            }
        }
    }


    // Reading the state once into a local value lets the null check smart-cast gameData for the
    // rest of the body.
    val gameData = accNsGameData.value
    if (gameData != null) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Colors.accMainBgColor),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AppBar(title = "") {
                    AsyncImage(
                        model = gameData.icon, contentDescription = "",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(42.dp)
                            .clip(
                                RoundedCornerShape(12.dp)
                            )
                    )
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = gameData.zh_name, fontSize = 16.sp,
                            color = Colors.text_F1F3FF, fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "${accNsServer.value?.name} | ${timerFormat(nsSpeedTime.value)}", fontSize = 12.sp,
                            color = Colors.text_F1F3FF
                        )
                    }
                    AsyncImage(
                        model = R.mipmap.ic_acc_kefu, contentDescription = "",
                        modifier = Modifier
                            .padding( horizontal = 16.dp)
                            .size(36.dp)
                            .clickable(
                                indication = null,
                                interactionSource = remember { MutableInteractionSource() },
                                onClick = {}
                            ))
                }
                GameCardView()
                // The 130 dp spacer keeps the end of the scrolled column clear of the 120 dp
                // bottom bar, which is drawn over it.
                Spacer(modifier = Modifier.height(130.dp))
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .align(Alignment.BottomCenter)
                    .background(Colors.textColorBlackBg)
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                var coroutineScope = rememberCoroutineScope()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier
                            .height(50.dp)
                            .width(122.dp)
                            .clip(
                                RoundedCornerShape(50.dp),
                            )
                            .background(Color(0xFF424C6D), RoundedCornerShape(50.dp))
                            .clickable {
                                // Only sets showStopAccTipsDialog on AccViewModel; nothing in this
                                // handler stops the tunnel itself.
                                vm.showStopAccTipsDialog.value = true
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text("停止", style = TextStyle(color = Colors.text_F1F3FF, fontSize = 20.sp))
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .height(50.dp)
                            .width(210.dp)
                            .clip(
                                RoundedCornerShape(50.dp)
                            )
                            .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
                            .clickable(onClick = {}),
                        contentAlignment = Alignment.Center
                    ) {
                        Text("查看配置", style = TextStyle(color = Colors.white, fontSize = 20.sp))
                    }
                }
            }
        }
    }
}


/**
 * Moves the progress values on fixed delays: upDateAccProgress runs first, then after 0.5 s it
 * sets step 2 at 700, after 1 s more step 3 at 900, and after another 1 s it sets 1000 and
 * Success. That is about 2.5 s after upDateAccProgress returns.
 */
suspend fun startNsAccProgress() {
    upDateAccProgress()
    delay(500)
    currentStep = 2
    currentProgress = 700F
    delay(1000)
    currentStep = 3
    currentProgress = 900F
    delay(1000)
    currentProgress = 1000F
    accState.value = AccState.Success

}


/**
 * Points TestSpeedUtil at the server's speed_ip and stores the first node's node_ip in
 * UserInfo.nodeIp, then starts the ping. Each value has a fixed fallback, so calling this before
 * accNsServer is set pings the defaults.
 */
fun testNsSpeed(){
    TestSpeedUtil.testSpeedHost =
        accNsServer.value?.speed_ip ?: "168.126.63.1"
    UserInfo.nodeIp = accNsServer.value?.nodes?.firstOrNull()?.node_ip ?: "59.37.81.87"
    TestSpeedUtil.startPing(false)
}

/**
 * Resets accStopped and sets accState to Init before raising the sheet, so the sheet starts from a
 * clean state. It then awaits the progress steps, so it returns only after accState is Success.
 */
suspend fun showNsStartAccBs() {
    accStopped = false
    accState.value = AccState.Init
    bottomSheetType.value = BottomSheetType.NsStartAcc
    bsShow.value = true
    startNsAccProgress()
}


// Replaces all stored profiles with the given one, activates it and starts the Clash service,
// asking for the VPN permission first when the system requires it.
suspend fun startClashVpn(profileBase64: String) {
    // The name given to the single profile created below.
    val appName = "ns加速"
    // as throws ClassCastException if wrap returns something other than an IProfileManager.
    val fdProfile = PfManager(App.CONTEXT, profileBase64).wrap() as IProfileManager
    // The DAO queries run on Dispatchers.IO. Imported and pending UUIDs are merged and made
    // distinct, so a UUID present in both lists is deleted only once.
    val uuid = withContext(Dispatchers.IO) {
        ImportedDao().queryAllUUIDs().plus(PendingDao().queryAllUUIDs()).distinct()
    }
    uuid.forEach {
        ProfileProcessor.delete(
            App.CONTEXT,
            it
        )
    }
    // The UUID returned by create is then passed to apply and to active, in that order.
    val profileUUID = fdProfile.create(
        Profile.Type.File,
        appName
    )
    ProfileProcessor.apply(App.CONTEXT, profileUUID, null)
    ProfileProcessor.active(App.CONTEXT, profileUUID)
    // A persistent override that sets the ports and allowLan. With allowLan, other devices on the
    // local network can reach the mixed port, which is the address and port the Table tells the
    // user to enter.
    Clash.patchOverride(
        Clash.OverrideSlot.Persist,
        ConfigurationOverride(
            16633,
            16633,
            mixedPort = 16633,
            allowLan = true,
        )
    )
    delay(1000)
    // A null intent ends the function here. A non-null intent is launched through
    // startActivityForResult, and the service is started again only if that returns RESULT_OK.
    val intent = App.CONTEXT.startClashService() ?: return
    // If the launch throws, the message is logged and the function returns without starting the
    // service.
    val result = try {
        startActivityForResult(ActivityResultContracts.StartActivityForResult(), intent)
    } catch (e: Exception) {
        logD(e.message.toString())
        return
    }
    try {
        // Only RESULT_OK leads to the second start; any other result leaves the service stopped.
        if (result.resultCode == Activity.RESULT_OK) {
            App.CONTEXT.startClashService()
        }
    } catch (e: Exception) {
        logD(e.message.toString())
    }
}

/**
 * Turns the ActivityResultRegistry callback into a suspend call. On the main thread it registers a
 * launcher on MainActivity's registry under the given lifecycle, launches it with the input, and
 * resumes with the result. MainActivity.mainActivity!! throws NullPointerException when no
 * activity is set.
 */
private suspend fun <I, O> startActivityForResult(
    contract: ActivityResultContract<I, O>,
    input: I,
): O = withContext(Dispatchers.Main) {
    val key = AtomicInteger(0).getAndIncrement().toString()
    ActivityResultLifecycle().use { lifecycle, start ->
        suspendCoroutine { continuation ->
            MainActivity.mainActivity!!.activityResultRegistry.register(key, lifecycle, contract) {
                // The continuation must be resumed only once; suspendCoroutine throws
                // IllegalStateException if the callback fires a second time.
                continuation.resume(it)
            }.apply { start() }.launch(input)
        }
    }
}
