package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.viewmodel.GameActionButton

import image.AsyncImage

import kotlin.jvm.internal.Lambda

import widget.GameItem

import theme.AppTheme

/**
 * Draws the card for list[p2]. p2 must be a valid index into list, because an out-of-range index
 * throws.
 */
class GameItemContent(
    private val list: List<ServerData>,
    private val controller: NavHostController,
) : Lambda<Unit>(4), @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        val data = list[p2]
        Box(
            Modifier
                .height(150.dp)
                .width(306.dp)
                .clip(RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // This is placed first so the title strip drawn after it covers the bottom of the
            // image. Crop fills the card, and the clip above rounds off the overflow.
            AsyncImage(
                model = data.game_cover_url,
                "",
                Modifier
                    .fillMaxSize()
                    .clickable(onClick = gameClick(controller, data)),
                contentScale = ContentScale.Crop,
            )
            // Dark gradient strip behind the title row at the bottom of the cover
            val gradientColors = listOf(
                Color(0x181E34),
                Color(0x9C1D243C),
                Color(0xCC212842),
            )
            // background comes before padding so the gradient spans the full width. The first
            // gradient colour has no alpha byte, so it is fully transparent and the strip fades in
            // downward.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(73.dp)
                    .background(Brush.verticalGradient(gradientColors))
                    .padding(horizontal = 16.dp)
                    .align(Alignment.BottomStart),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                GameItem(data, Modifier.size(40.dp))
                // A null name shows as blank. Keeping it to one line with an ellipsis holds the
                // strip at its fixed height.
                Text(
                    text = data.game_name ?: "",
                    modifier = Modifier.padding(start = 8.dp),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = AppTheme.textColor(), fontSize = 16.sp),
                )
                // Takes all the leftover width, which pushes the action button to the right edge.
                Spacer(Modifier.weight(1f))
                GameActionButton(data, source = "游戏库")
            }
        }
    }
}
