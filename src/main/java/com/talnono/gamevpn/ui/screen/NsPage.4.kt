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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.blankj.utilcode.util.NetworkUtils
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.NetWorkUtils

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("UNUSED_VARIABLE", "DEPRECATION")
@Composable
fun nsBsLanView() {
    // Reading .value here makes this composable recompose on every frame. The angle runs linearly
    // from 0 to 360 over 2200 ms, then jumps back to 0.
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
    // Keyed on a constant, so this starts once when the view enters composition. The loop ends
    // only when that scope is cancelled on leaving, which takes effect at the delay.
    LaunchedEffect(key1 = true) {
        while (true) {
            // Without Wi-Fi the last address is kept rather than cleared. Before the first
            // successful read it stays an empty string.
            if (NetworkUtils.isWifiConnected()) {
                try {
                    val dhcpInfo = NetWorkUtils.getDhcpInfo().toString()
                    // The address sits between "ipaddr" and "gateway" in the DHCP info text
                    routeIP.value =
                        dhcpInfo.split("gateway")[0].split("ipaddr")[1]
                } catch (e: Exception) {
                    // This is the fallback for any failure, including an index-out-of-bounds from
                    // split when "ipaddr" is absent from the text.
                    routeIP.value = NetWorkUtils.getLocalIp()
                }
            }

            // The address is re-read every 2000 ms, so a network change shows up within about two
            // seconds.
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
            // On an 8 dp box, the 50 dp corner radius is clamped to half the size, which draws a
            // full circle.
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
        Table(routeIP.value)
        // The clip comes before clickable, so the touch ripple stays inside the rounded outline.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .border(1.dp, Colors.blue2, RoundedCornerShape(50.dp))
                .clip(RoundedCornerShape(50.dp))
                .clickable {
                    val url = "https://www.vpn-guide.example/seo/android/2925/2400.shtml"
                    nav.navigate(
                        "webView/${
                            URLEncoder.encode(
                                url, StandardCharsets.UTF_8.toString()
                            )
                        }/0"
                    ) {
                        // Repeated taps reuse the destination already on top instead of stacking
                        // copies.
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
