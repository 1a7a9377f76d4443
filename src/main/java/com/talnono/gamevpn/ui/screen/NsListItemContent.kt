/*
 * Builds the content lambda for one game row of a lazy list. Given an item index, it reads that
 * game from items and draws a rounded card with its icon, its Chinese name above its English name,
 * and an accelerate button. An index outside items makes the lookup throw. The button's label
 * comes from the shared accState, accGameId and nsSpeedTime values, and its click goes to
 * NavigateToGameAction with the caller's scope, the game and navController. The card's first
 * padding sets the margin outside its background, and the second pads the contents inside it.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import coil.compose.AsyncImage

import com.talnono.gamevpn.mode.NsGameData
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.timerFormat
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.accGameId
import com.talnono.gamevpn.viewmodel.accState

import kotlinx.coroutines.CoroutineScope

/**
 * 单个列表项：图标、中英文名称和加速按钮
 */
fun NsListItemContent(
    items: List<NsGameData>,
    scope: CoroutineScope,
    navController: NavHostController
): @Composable LazyItemScope.(Int) -> Unit = { itemIndex ->
    val data = items[itemIndex]
    
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .height(92.dp)
            .background(Colors.cardItemBgColor, RoundedCornerShape(10.dp))
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding comes before size, so the 60dp icon is clipped to rounded corners and the 12dp
        // gap sits outside it, taking 72dp of row width.
        AsyncImage(
            model = data.icon,
            contentDescription = "",
            modifier = Modifier
                .padding(end = 12.dp)
                .size(60.dp)
                .clip(RoundedCornerShape(12.dp))
        )
        
        // Weight 1 gives the names all the width that the icon and the fixed 72dp button leave,
        // which keeps the button at the row's end.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = data.zh_name,
                color = Colors.text_F1F3FF,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(9.dp))
            Text(
                text = data.en_name,
                color = Colors.text_gray,
                fontSize = 12.sp
            )
        }
        
        Box(
            modifier = Modifier
                .height(30.dp)
                .width(72.dp)
                .background(Colors.accBtnBg, RoundedCornerShape(50.dp))
                .clickable(onClick = NavigateToGameAction(scope, data, navController)),
            contentAlignment = Alignment.Center
        ) {
            // 正在加速的游戏显示已加速时长
            Text(
                text = if (accState.value == AccState.Success && accGameId.value == data.id) {
                    // Only the row whose id equals accGameId, and only while accState is Success,
                    // shows the formatted running time; every other case shows the plain label.
                    nsSpeedTime.value.timerFormat()
                } else {
                    "加速"
                },
                color = Colors.text_F1F3FF,
                fontSize = 14.sp
            )
        }
    }
}
