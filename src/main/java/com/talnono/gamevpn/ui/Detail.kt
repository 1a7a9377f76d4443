/*
 * Shows one game's detail screen. It asks the shared main view model to load the detail for the
 * given id, then draws whatever the view model's detail state flow holds. The root Box holds a
 * scrolling column with the cover, the title row, the activity flipper, the tool grid, the
 * description and its expand toggle, the info lines and a screenshot row. Over that column it lays
 * the accelerate bar, the app bar and the share icon, and later children draw on top. Each section
 * reads nullable fields and hides itself or falls back when they are empty, so the screen can
 * render before the response arrives. toolItem draws each grid cell and sends taps to the shared
 * tool click handler after tracking them.
 */
package com.talnono.gamevpn.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.draw.clip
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.talnono.gamevpn.R
import com.talnono.gamevpn.LocalNavController
import com.talnono.gamevpn.mode.GameDetailResp
import com.talnono.gamevpn.mode.ToolDataV2
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.util.handleToolDataClick
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.trackEvent
import com.talnono.gamevpn.viewmodel.AccBtnCommon
import com.talnono.gamevpn.viewmodel.TalnonoMainViewModel

@Composable
fun GameDetail(id: Int) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // gameDetailStateData is shared with any other screen using the same owner.
    val viewModel: TalnonoMainViewModel = viewModel()
    // Kept across recompositions by remember, so the description stays expanded or collapsed until
    // the user taps the toggle again.
    val isShowAll = remember { mutableStateOf(false) }
    // Keyed on Unit, so the request runs once when this composable enters composition; a new id
    // passed on recomposition does not start another request.
    LaunchedEffect(Unit) {
        viewModel.getGameDetail(id)
    }

    // Null until the view model publishes a detail; each section below treats null as "nothing to
    // show".
    val data by viewModel.gameDetailStateData.collectAsState()

    // Children of this Box stack in order: the scrolling column first, then the bottom bar, the
    // app bar and the share icon, each drawn over the ones before it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.mainBackground),
        contentAlignment = Alignment.TopStart
    ){
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState())
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(240.dp)
            ) {
                // The model falls back to the bundled resource id when cover_url is null, and the
                // same image serves as placeholder and error painter, so the header never shows a
                // blank area.
                AsyncImage(
                    model = data?.game_detail?.cover_url ?: R.mipmap.ic_game_detail_default,
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(240.dp),
                    placeholder = painterResource(id = R.mipmap.ic_game_detail_default),
                    error = painterResource(id = R.mipmap.ic_game_detail_default),
                    contentScale = ContentScale.Crop,
                )
            }
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
            ) {
                Row(
                    modifier = Modifier.padding(top = 24.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is emitted only when game_info exists; the name Text below is
                    // always emitted and shows an empty string until data loads.
                    data?.game_info?.let {
                        gameIconView(item = it)
                    }
                    Text(
                        text = data?.game_info?.game_name ?: "",
                        modifier = Modifier.padding(start = 8.dp),
                        color = Colors.white,
                        fontSize = 17.sp
                    )
                }
                val activityList = data?.activityList
                // isNullOrEmpty covers both a missing list and an empty one, so the flipper is
                // never given nothing to cycle through.
                if (!activityList.isNullOrEmpty()) {
                    TextFlipView(
                        data = activityList,
                        bgColor = Color(0xFF2B5697),
                        shape = RoundedCornerShape(25.dp),
                        modifier = Modifier.padding(top = 24.dp)
                    )
                }

                data?.toolData?.let {
                    if (it.isNotEmpty()) {
                        // Logs on every recomposition while the tool list is non-empty, not once
                        // per load.
                        logD("data?.toolData : ${data?.toolData}")
                        Box(
                            modifier = Modifier
                                .padding(top = 24.dp)
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .background(
                                    color = Colors.cardItemBgColor,
                                    shape = RoundedCornerShape(16.dp)
                                )
                                .padding(horizontal = 16.dp, vertical = 24.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            val toolList = it
                            val rows = 4
                            // With 4 columns, up to 4 tools get one 116.dp row. Any larger list
                            // gets 232.dp. For example, 3 tools give 116.dp and 9 tools give
                            // 232.dp, and the third row then scrolls inside the grid.
                            val height =
                                when {
                                    toolList.size <= rows -> 116.dp
                                    toolList.size <= rows * 2 -> 116.dp * 2
                                    else -> 116.dp * 2
                                }

                            // A lazy grid needs a bounded height inside the verticalScroll parent,
                            // which is why the height computed above is applied here.
                            LazyVerticalGrid(
                                columns = GridCells.Fixed(rows),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(height),
                                verticalArrangement = Arrangement.spacedBy(0.dp),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                            ) {
                                // Items are nullable; a null entry emits no content for its cell.
                                itemsIndexed(toolList) { index: Int, item: ToolDataV2? ->
                                    //限制显示数量
                                    if (index < (data?.toolNum ?: 0)) {
                                        // Only indices below toolNum draw a cell. With toolNum 6
                                        // and 8 tools, indices 0 to 5 are drawn and 6 and 7 are
                                        // empty; a null toolNum falls back to 0 and hides all of
                                        // them.
                                        item?.let {
                                            toolItem(
                                                item = it,
                                                gameId = id,
                                                data = data
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                //游戏介绍標題
                val desc = data?.game_detail?.game_desc
                // The heading is shown only with a non-empty description, but the description Box
                // below is always laid out, with an empty Text when desc is null.
                if (!desc.isNullOrEmpty()) {
                    Text(
                        text = "游戏介绍",
                        modifier = Modifier.padding(top = 16.dp),
                        color = Colors.white,
                        fontSize = 17.sp,
                        style = TextStyle(
                            fontWeight = FontWeight.Bold,
                        )
                    )
                }
                //游戏介绍內容
                Box(
                    Modifier.padding(top = 10.dp).fillMaxSize(),
                    contentAlignment = Alignment.TopCenter
                ) {
                    Column() {
                        // Collapsed, the text is cut at 7 lines. Expanded, 999 lines acts as no
                        // practical limit.
                        Text(
                            text = desc ?: "",
                            modifier = Modifier,
                            maxLines = if (isShowAll.value) 999 else 7,
                            style = TextStyle(
                                color = Color(0xFFFCF7FF),
                                fontSize = 14.sp
                            )
                        )
                        // The expand/collapse link appears only for descriptions of at least 180
                        // characters. A shorter text that still wraps past 7 lines stays cut with
                        // no way to expand it.
                        if (desc != null && desc.length >= 180) {
                            Text(
                                text = if (isShowAll.value) "收起全部" else "展开全部",
                                modifier = Modifier
                                    .padding(top = 4.dp)
                                    .clickable {
                                        isShowAll.value = !isShowAll.value
                                    },
                                style = TextStyle(
                                    color = Color(0xFF5A9CFF),
                                    fontSize = 14.sp
                                )
                            )
                        }
                        //游戏介绍 版本号 开发商 运营商
                        val version = data?.game_detail?.version
                        // Each info line (version, operator, developers) is drawn only when its
                        // field is non-empty, so missing fields leave no blank label.
                        if (!version.isNullOrEmpty()) {
                            Text(
                                text = "版本号：${version}",
                                modifier = Modifier.padding(top = 4.dp),
                                style = TextStyle(
                                    color = Color(0xFF9AA0C7),
                                    fontSize = 12.sp
                                )
                            )
                        }
                        val operator = data?.game_detail?.operator
                        if (!operator.isNullOrEmpty()) {
                            Text(
                                text = "运营商：${operator}",
                                modifier = Modifier.padding(top = 4.dp),
                                style = TextStyle(
                                    color = Color(0xFF9AA0C7),
                                    fontSize = 12.sp
                                )
                            )
                        }
                        val developers = data?.game_detail?.developers
                        if (!developers.isNullOrEmpty()) {
                            Text(
                                text = "开发商：${developers}",
                                modifier = Modifier.padding(top = 4.dp),
                                style = TextStyle(
                                    color = Color(0xFF9AA0C7),
                                    fontSize = 12.sp
                                )
                            )
                        }
                        val pics = data?.game_detail?.pics
                        // A null list skips the row; an empty list still lays out a 150.dp high
                        // row with nothing in it.
                        pics?.let {
                            LazyRow(
                                modifier = Modifier
                                    .padding(top = 24.dp)
                                    .height(150.dp)
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(16.dp),
                            ) {
                                // The picture URL is used both as the image model and as its
                                // content description. The cell background image is shown while
                                // loading and on failure.
                                itemsIndexed(it) { _, pic ->
                                    AsyncImage(
                                        model = pic,
                                        contentDescription = pic,
                                        modifier = Modifier
                                            .background(
                                                color = Color(0xFF252731),
                                                shape = RoundedCornerShape(8.dp)
                                            )
                                            .padding(10.dp)
                                            .width(256.dp)
                                            .height(150.dp),
                                        placeholder = painterResource(R.drawable.bg_radius_height_16_cardbg),
                                        error = painterResource(R.drawable.bg_radius_height_16_cardbg)
                                    )
                                }
                            }
                        }
                        // Extra bottom space so the last content can scroll above the 170.dp
                        // accelerate bar that is laid over the bottom of the screen.
                        Spacer(modifier = Modifier.height(180.dp))
                    }

                }
            }

        }
        // The bar appears only once a detail has loaded. data is a delegated local, so Kotlin
        // cannot smart-cast it after this check, and the !! below reads it again.
        if (data != null ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(170.dp)
                    .background(Colors.gameDetailBottomBg)
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.Center
            ) {
                // Passes the loaded game_info to the shared accelerate button at a fixed 310.dp by
                // 50.dp size, with its ad text enabled.
                AccBtnCommon(
                    gameInfo = data!!.game_info,
                    modifier = Modifier.padding(),
                    height = 50.dp,
                    width = 310.dp,
                    needAdText = true
                )
            }
        }

        // Drawn after the scrolling content with a transparent background, so the cover image
        // shows through behind it.
        AppBar("", Color.Transparent)
        // zIndex 10 keeps the icon above the app bar drawn just before it in the same Box.
        Image(
            painter = painterResource(id = R.drawable.ic_detail_share),
            contentDescription = "",
            modifier = Modifier.zIndex(10f)
                .composed { if(SHOW_SHARE) Modifier else Modifier.alpha(0f) }
                .padding(top = 6.dp, end = 16.dp)
                .size(36.dp)
                .align(Alignment.TopEnd)
                .clickable { }
        )
    }

}

/** The share icon of the detail page stays hidden while sharing a game is not offered. */
const val SHOW_SHARE = false

/**
 * One cell of the game's tool grid: the tool's icon over its name. A tap is tracked and opens the
 * tool the way the accelerate tab's tool row does.
 */
@Composable
private fun toolItem(item: ToolDataV2, gameId: Int, data: GameDetailResp?) {
    // Read here in composition, because CompositionLocals cannot be read inside the click lambda.
    val navController = LocalNavController.current
    Column(
        modifier = Modifier
            .height(116.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // tool_name goes through toString(), so a null name is sent as the text "null".
                // The source value identifies this screen to the tracker.
                trackEvent("APPgame_tool", mapOf("gameID" to gameId.toString(), "toolname" to item.tool_name.toString(), "source" to "游戏详情"))
                // Tracking runs before the handler. The game_info passed here may be null if data
                // has not loaded, and the handler receives it as given.
                handleToolDataClick(item, navController, data?.game_info)
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No placeholder or error painter is set, so the 48.dp slot stays empty until the icon
        // loads or if loading fails.
        AsyncImage(
            model = item.icon_url,
            contentDescription = "",
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(12.dp))
        )
        // For tool_type 7, 1 or 2 the cell shows title, otherwise tool_name; a null value shows an
        // empty string. The label is held to one ellipsized line so every cell keeps the 116.dp
        // height the grid sizing above relies on.
        Text(
            text = (if (item.tool_type == 7 || item.tool_type == 1 || item.tool_type == 2) item.title else item.tool_name) ?: "",
            modifier = Modifier.padding(top = 8.dp),
            color = Colors.text_F1F3FF,
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
