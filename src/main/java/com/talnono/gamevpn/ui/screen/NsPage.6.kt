package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.blankj.utilcode.util.ServiceUtils
import com.github.kr328.clash.service.TunService
import com.talnono.gamevpn.R
import com.talnono.gamevpn.localNavController
import com.talnono.gamevpn.mode.NsGameData
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.PollingHandler
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.timerFormat
import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.accGameId
import com.talnono.gamevpn.viewmodel.accState

/**
 * Kept at file level so the poller outlives this composable and is shared by every instance of it.
 */
var poll: PollingHandler? = null

val accNsGameData = mutableStateOf<NsGameData?>(null)

@Composable
fun NsAccelerateView() {
    val lController = localNavController.current
    val as1 = accState.collectAsState()

    val vm: AccViewModel = androidx.lifecycle.viewmodel.compose.viewModel()

    LaunchedEffect(key1 = as1.value) {
        if (accState.value == AccState.Fail) {
            // Clearing poll, not just stopping it, lets the next successful start create a fresh
            // poller and reset the counter to 0.
            poll?.stop()
            poll = null
            // Pops only when this screen is on top, so a failure seen after navigating away leaves
            // the other screen in place.
            if (lController.currentBackStackEntry?.destination?.route == "NsAccelerateView") {
                lController.popBackStack()
            }
        }
        if (accState.value == AccState.Init) {
        }
        // The check runs on every state change, so the Success write below fires this effect
        // again; it starts the VPN only while TunService is down and fewer than 5 timer ticks have
        // passed (about 10 s at 2 s per tick).
        if (!ServiceUtils.isServiceRunning(TunService::class.java) && nsSpeedTime.value < 5) {//未启动,且计时未到 5
            testNsSpeed()
            logD("accNsServer.value?.nodes?.get(0)?.node_ip ${accNsServer.value?.nodes?.firstOrNull()?.node_ip}")
            // When the server has no nodes, this fixed address is used instead.
            val ip = accNsServer.value?.nodes?.firstOrNull()?.node_ip ?: "203.0.113.10"
            startClashVpn(ip)
            accState.value = AccState.Success
            // Stores -1 when no game data is set.
            accGameId.value = accNsGameData.value?.id ?: -1
            toast("加速成功! ")
            // The null check keeps a rerun of this effect from resetting the counter or starting a
            // second poller while one is already running.
            if (poll == null) {
                nsSpeedTime.value = 0
                // Each tick adds 1 every 2000 ms, so the counter counts 2-second steps, not
                // seconds: 5 ticks is about 10 s.
                poll = PollingHandler.start(interval = 2000L) {
                    nsSpeedTime.value = nsSpeedTime.value + 1
                }
            }
        }
    }


    // With no game data nothing is drawn, but the effect above still runs.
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
                    // indication = null removes the ripple on this icon.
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
                // The bottom bar is 120 dp high and drawn over the column, so this 130 dp gap lets
                // the last card scroll clear of it.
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
                                // Only raises the dialog flag; acceleration keeps running until
                                // that dialog acts.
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
