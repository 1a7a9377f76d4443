package com.talnono.gamevpn.ui.screen

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.LaunchedEffect
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.getIPAddress
import com.talnono.gamevpn.util.isWifiApOpen
import it.alessangiorgi.ipneigh30.ArpNDK
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun nsHotspotView() {
    // 无限动画
    val infiniteTransition = rememberInfiniteTransition()
    // One full turn every 2200 ms with linear easing, restarted from 0, gives a constant spin
    // speed.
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
    // This stays empty until the hotspot is first seen open.
    val routerIp = remember {
        mutableStateOf("")
    }
    val connectSuccess = remember {
        mutableStateOf(false)
    }
    // The constant key starts this loop once, when the screen enters composition. It is cancelled
    // when the screen leaves. The delay is the suspension point that lets that cancellation stop
    // the loop.
    LaunchedEffect(key1 = true) {
        while (true){
            //判断ap 是否打开
            if (isWifiApOpen()) {
                // orEmpty keeps the state non-null. A missing address shows as an empty value in
                // the table.
                routerIp.value = getIPAddress(true).orEmpty()
                // Connected means the ARP table text has a 192.168 address on one of the hotspot
                // interface names (wlan1, wlan2, ap0, ap1). A failed entry is excluded only when
                // it is on wlan1.
                ArpNDK.getARP().let { arp ->
                    connectSuccess.value = arp.contains("192.168") &&
                                (arp.contains("wlan1")
                                        || arp.contains("wlan2")
                                        || arp.contains("ap0")
                                        || arp.contains("ap1")) &&
                                !arp.contains("wlan1 lladdr FAILED")
                }
            } else {
                // routerIp is not reset here, so the table keeps the last address seen while the
                // hotspot was open.
                connectSuccess.value = false
            }
            // The hotspot and ARP table are polled every 2 s, so the status can lag a change by up
            // to that long.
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
            // The success icon is drawn still, and only the loading icon spins.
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

        // Table recomposes with each new value of routerIp.
        Table(ip = routerIp.value)

        Text(
            text = " 仅支持加速一台Switch设备",
            modifier = Modifier.padding(top = 24.dp, bottom = 40.dp),
            color = Colors.text_gray,
            fontSize = 12.sp
        )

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
                            // launchSingleTop keeps repeated taps from stacking several copies of
                            // the same webView entry on top.
                            launchSingleTop = true
                        }
                        scope.launch {
                            // The flags go to whatever entry is current after this 10 ms wait,
                            // which is normally the webView entry that navigate just pushed.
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
