/*
 * Renders three kinds of lazy-list rows. Each class holds its backing list and draws the entry at
 * the index the list passes in. Cover cards for ServerData open the game's details route through
 * gameClick and embed AccBtnCommon. TransBallGamesListResp rows show a logo and a name. NsGameData
 * rows show two names and a pill button that runs ServerSelectAction; its label comes from the
 * shared accState, accGameId and nsSpeedTime values, so only the row whose id matches accGameId
 * can show a timer.
 */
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
import com.talnono.gamevpn.viewmodel.AccBtnCommon

import coil.compose.AsyncImage

import kotlin.jvm.internal.Lambda

import app.accelerator.GameItem

import theme.AppTheme
import androidx.compose.foundation.layout.Column
import com.talnono.gamevpn.mode.TransBallGamesListResp
import theme.AppColors
import androidx.compose.ui.text.font.FontWeight
import com.talnono.gamevpn.mode.NsGameData
import com.talnono.gamevpn.util.formatDurationHms
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.accGameId
import com.talnono.gamevpn.viewmodel.accState
import kotlinx.coroutines.CoroutineScope

/**
 * Called as a lazy-list item content lambda; each call reads list at the given index, so the index
 * must be below list.size or the lookup throws IndexOutOfBoundsException.
 */
class GameItemContent(
    private val list: List<ServerData>,
    private val controller: NavHostController,
) : Lambda<Unit>(4), @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        val data = list[p2]
        // Fixed 306x150 card; clipping to the 16dp rounded shape also trims the cropped cover and
        // the gradient row at the corners.
        Box(
            Modifier
                .height(150.dp)
                .width(306.dp)
                .clip(RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // The cover is cropped to fill the card and carries the click, so a tap on the image
            // opens the details page; the Row below is drawn after it, on top.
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
            // Anchored to the card's bottom edge, so the gradient covers the lower 73dp of the
            // 150dp card.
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
                // A null name falls back to an empty string; a single line with ellipsis keeps
                // long names from pushing the button out of the row.
                Text(
                    text = data.game_name ?: "",
                    modifier = Modifier.padding(start = 8.dp),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = AppTheme.textColor(), fontSize = 16.sp),
                )
                // Takes all width left after the icon and name, pushing AccBtnCommon to the right
                // edge.
                Spacer(Modifier.weight(1f))
                AccBtnCommon(data)
            }
        }
    }
}


// Opens the details page of the game on the card; single-top keeps repeated taps from stacking it.
fun gameClick(controller: NavHostController, data: ServerData): () -> Unit = {
    controller.navigate("gameDetails/" + data.game_id) { launchSingleTop = true }
}

/**
 * Unlike NsGameItemContent, invoke is not an operator here, so callers must call invoke(scope,
 * index) by name; index must be within list.
 */
class TransBallGameItemContent(private val list: List<TransBallGamesListResp>) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val resp = list[index]
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // fillParentMaxWidth exists only on LazyItemScope, hence with(scope); it sizes the box
            // to the list's width rather than the Column's.
            Box(
                modifier = with(scope) { Modifier.fillParentMaxWidth() }
                    .height(72.dp)
                    .background(
                        color = AppColors.itemBackground,
                        shape = RoundedCornerShape(size = 16.dp)
                    ),
                contentAlignment = Alignment.CenterStart
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    AsyncImage(
                        model = resp.game_logo,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                                top = 0.dp,
                                end = 10.dp,
                                bottom = 0.dp
                            )
                            .size(48.dp)
                    )
                    Text(
                        text = resp.game_name,
                        fontSize = 14.sp,
                        color = AppColors.textColor,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // The Spacer sits inside the Column, so every row carries its own 8dp gap below it.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}


/**
 * The operator invoke lets an instance be called like a function; scope and controller are only
 * handed on to ServerSelectAction for the button's click.
 */
class NsGameItemContent(
    private val items: List<NsGameData>,
    private val scope: CoroutineScope,
    private val controller: NavHostController
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val data = items[index]
        // Modifier order matters: the first padding lies outside the background and acts as a
        // margin around the card, while the second lies inside it and insets the content by 16dp.
        Row(
            Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .height(92.dp)
                .background(
                    AppTheme.cardColor(),
                    RoundedCornerShape(10.dp)
                )
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            AsyncImage(
                data.icon,
                "",
                Modifier
                    .padding(end = 12.dp)
                    .size(60.dp)
                    .clip(RoundedCornerShape(12.dp))
            )
            // weight(1f) gives the name column whatever width the 60dp icon and the 72dp button
            // leave, keeping the button at the end.
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = data.zh_name,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = AppTheme.textColor()
                )
                Spacer(modifier = Modifier.height(9.dp))
                Text(
                    text = data.en_name,
                    fontSize = 12.sp,
                    color = AppTheme.secondaryText()
                )
            }

            // A 50dp corner radius is more than half the 30dp height, so both ends come out fully
            // round; a new ServerSelectAction is built each time this row is composed.
            Box(
                Modifier
                    .height(30.dp)
                    .width(72.dp)
                    .background(
                        AppTheme.buttonBrush(),
                        RoundedCornerShape(50.dp)
                    )
                    .clickable(onClick = ServerSelectAction(scope, data, controller)),
                contentAlignment = Alignment.Center
            ) {
                // While this game is being accelerated, the button shows the elapsed time instead of its label
                val label =
                    if (accState.value == AccState.Success && accGameId.value == data.id) {
                        // Reached only when acceleration succeeded and accGameId equals this row's
                        // id; every other row shows the fixed label.
                        formatDurationHms(nsSpeedTime.value)
                    } else {
                        "加速"
                    }
                Text(text = label, color = AppTheme.textColor(), fontSize = 14.sp)
            }
        }

    }


}
