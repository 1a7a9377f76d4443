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

import com.talnono.gamevpn.mode.NsGameData
import com.talnono.gamevpn.util.formatDurationHms
import com.talnono.gamevpn.viewmodel.LoadState
import com.talnono.gamevpn.viewmodel.getAccSeconds
import com.talnono.gamevpn.viewmodel.getAccState

import j.h_2

import kotlinx.coroutines.CoroutineScope

import o7.b_2

/**
 * Renders one game row per list index; clicking the pill button runs ServerSelectAction for that
 * row's game.
 */
class GameItemContent(
    private val items: List<NsGameData>,
    private val scope: CoroutineScope,
    private val controller: NavHostController
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // index must lie within items, so the lazy list must be sized from this same list.
        val data = items[index]
        // Outer padding comes before background, so the 8dp vertical margin stays uncoloured: each
        // slot is 8 + 92 + 8 = 108dp tall. The later padding insets content inside the card.
        Row(
            Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .height(92.dp)
                .background(
                    b_2.a.o(),
                    RoundedCornerShape(10.dp)
                )
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // End padding comes before size, so the icon slot is 72dp wide but only the 60dp image
            // is clipped.
            h_2.a(
                data.icon,
                "",
                Modifier
                    .padding(end = 12.dp)
                    .size(60.dp)
                    .clip(RoundedCornerShape(12.dp))
            )
            // weight(1f) takes all width left over, which keeps the button pinned to the right
            // edge whatever the name lengths.
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = data.zh_name,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = b_2.a.Q()
                )
                Spacer(modifier = Modifier.height(9.dp))
                Text(
                    text = data.en_name,
                    fontSize = 12.sp,
                    color = b_2.a.T()
                )
            }

            // clickable comes after background, so the whole 72×30dp pill is the touch target. A
            // 50dp radius exceeds half the height, making both ends fully round.
            Box(
                Modifier
                    .height(30.dp)
                    .width(72.dp)
                    .background(
                        b_2.a.a(),
                        RoundedCornerShape(50.dp)
                    )
                    .clickable(onClick = ServerSelectAction(scope, data, controller)),
                contentAlignment = Alignment.Center
            ) {
                // While this game is being accelerated, the button shows the elapsed time instead of its label
                val label =
                    if (getAccState().value == LoadState.Loaded && getAccSeconds().value.toInt() == data.id) {
                        formatDurationHms(getElapsedSeconds().value.toInt())
                    } else {
                        "加速"
                    }
                Text(text = label, color = b_2.a.Q(), fontSize = 14.sp)
            }
        }

    }


}
