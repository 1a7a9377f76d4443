package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnono.gamevpn.ui.AppBar
import com.talnono.gamevpn.ui.theme.Colors

// Usage instructions page for the in-game translation ball.
@Composable
fun transBallInfoPage(){

    // The background sits on the outer Box, not the Column, so the 16dp side insets still show the
    // page colour.
    Box(modifier=Modifier.fillMaxSize().background(Colors.accMainBgColor)) {
        Column(modifier=Modifier.fillMaxSize().padding(horizontal=16.dp),verticalArrangement= Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally){
            AppBar("使用说明") {
            }
            // Each "\n" pair leaves a blank line, so every permission and rule sits in its own
            // paragraph; the text lists the storage, overlay and usage-access permissions
            // translation needs.
            Text(text = "游戏工具目前支持游戏翻译功能 \n" +
                    "\n" +
                    "翻译功能需要开启权限如下:" +
                    "\n" +
                    "\n" +
                    " 1.存储权限 " +
                    "\n" +
                    "\n" +
                    "2.悬浮窗权限 " +
                    "\n" +
                    "\n" +
                    "3.应用使用权限 " +
                    "\n" +
                    "\n" +
                    "当前翻译功能只能在加速器已加速游戏界面使用， " +
                    "否则不可使用。 " +
                    "\n" +
                    "\n" +
                    "进入游戏后点击翻译球按钮，等待翻译结果，翻译成功后使用游戏对应页面功能，如果点击游戏无响应，请再次点击。",
                modifier = Modifier.padding(top = 24.dp),
                style = TextStyle(
                    color = Colors.text_gray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold


                ) )


        }
    }
}

/**
 * Returns the value at call time only; later changes are seen on the next call.
 */
fun AccelerateView_lambda_1(state: MutableState<Boolean>): Boolean {
    return state.value
}
