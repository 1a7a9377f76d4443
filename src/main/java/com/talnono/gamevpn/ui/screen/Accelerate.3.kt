package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnono.gamevpn.R
import com.talnono.gamevpn.localNavController
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.quatator.transballlibrary.TransBallManager

// Settings card for the translation ball: title, usage link, icon and on/off switch.
@Composable
fun transBallView(model:AccViewModel){
    // The switch reflects the shared `transOpen` flow rather than local state. It only flips once
    // the manager emits a new value, not on tap.
    val isOpen by TransBallManager.transOpen.collectAsState()
    val navController = localNavController.current;
    // The second padding comes after `background`, so it insets content inside the rounded card.
    // The fixed height fits both rows plus the 24dp gap.
    Box(
        modifier =  Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp)
            .height(103.dp)
            .fillMaxWidth()
            .background(Colors.cardItemBgColor, shape = RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart
    ){
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top, //子元素垂直方向对齐方式
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "游戏工具",
                    fontSize = 12.sp,
                    style = TextStyle(color = Colors.textGray)
                )
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = "使用说明 >",
                    fontSize = 12.sp,
                    modifier = Modifier.clickable {
                        // The route string must match a destination registered in the nav graph,
                        // or `navigate` throws.
                        navController.navigate("transBallInfo")
                    },
                    style = TextStyle(color = Colors.blue2)
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_acc_trans),
                    contentDescription = "",
                    modifier = Modifier.size(30.dp)
                )
                Spacer(Modifier.width(8.dp))
                androidx.compose.material.Text(
                    text = "开启后一键翻译",
                    style = TextStyle(
                        color = Colors.white,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                // The weighted spacer takes the leftover width and pushes the switch to the right
                // edge.
                Spacer(modifier = Modifier.weight(1f))
                Switch(
                    checked = isOpen,
                    onCheckedChange = remember(isOpen, model) {
                        { checked ->
                           if(isOpen){
                               TransBallManager.stopTransService()
                           } else {
                               // Opening goes through the model's permission check instead of
                               // starting the service directly. The switch stays off until
                               // `transOpen` becomes true.
                               model.checkPermissionAndShowTransBall()
                           }
                        }
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Colors.textColorBlue,
                        uncheckedThumbColor = Colors.white,
                        uncheckedTrackColor = Colors.white
                    )
                )
            }
        }
    }
}
