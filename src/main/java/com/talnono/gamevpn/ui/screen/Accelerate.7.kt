package com.talnono.gamevpn.ui.screen

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.getNetSting
import kotlinx.coroutines.delay


@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun GameCardView() {
    // This call runs on every recomposition, not once.
    stopAccTipDialog()
    rememberCoroutineScope()
    // This label shows until getNetSting first delivers a value.
    val mStngString = remember { mutableStateOf("蜂窝") }
    // Refresh the network type every 5 seconds
    LaunchedEffect(Unit) {
        // The loop ends only when GameCardView leaves the composition, which cancels the effect at
        // delay(). Keying on Unit keeps one loop across recompositions.
        while (true) {
            // Writing the state recomposes only the readers of mStngString, here the network
            // label.
            getNetSting { mStngString.value = it }
            delay(5000)
        }
    }
    // The 16dp side padding comes before background, so it stays outside the card. The 24dp bottom
    // padding comes after, so it is inside.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .wrapContentHeight()
            .fillMaxWidth()
            .background(Colors.cardItemBgColor, RoundedCornerShape(16.dp))
            .padding(bottom = 24.dp)
            .clip(RoundedCornerShape(16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the top corners are rounded, so the header fits the card's 16dp top corners.
        Row(
            modifier = Modifier
                .height(105.dp)
                .fillMaxWidth()
                .background(
                    Color(0xFF2E3757), RoundedCornerShape(
                        topStart = 16.dp, topEnd = 16.dp
                    )
                ),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {

                // Any accMode other than 1 shows 普通.
                val sting = if (UserInfo.accMode == 1) "高级" else "普通"

                Text(
                    text = "加速模式", color = Colors.text_gray, fontSize = 12.sp
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = sting, color = Colors.text_F1F3FF, fontSize = 16.sp, fontWeight = FontWeight.Bold
                )
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = "网络环境", color = Colors.text_gray, fontSize = 12.sp
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = mStngString.value,
                    color = Colors.text_F1F3FF,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        SpeedChart()
        ShowAccDelayView(Modifier.padding(top = 16.dp))
    }
}
